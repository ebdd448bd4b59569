/*
 * Base fragment that links a report screen to its data. `init` stores a metric and content type in
 * the arguments, `onCreate` reads them back and gets a display controller from
 * `ContentDisplayControllerFactory`, and `onActivityCreated` builds a `ContentLoaderManager` bound
 * to the hosting `BaseActivity`. While resumed, the fragment is registered with the activity for
 * content events and requests reports for the controller's content URIs. A refresh clears the
 * controller, destroys the loaders and reloads. Subclasses supply only `createView`, whose result
 * must contain the `refresh_progress_bar` view because `taskStarted` and `taskFinished` toggle it.
 */
package com.google.android.apps.ads.publisher.activity;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.api.Metric;
import com.google.android.apps.ads.publisher.app.LocalPreferences;
import com.google.android.apps.ads.publisher.loader.ContentLoaderManager;
import com.google.android.apps.ads.publisher.widget.PublisherWidgetProvider;

/**
 * Abstract base class for all content {@link Fragment}s.
 */
public abstract class BaseContentFragment extends Fragment implements OnContentEventListener {

  /**
   * Argument key written by `init` and read back in `onCreate`; the content type uses the key
   * below in the same way.
   */
  private static final String METRIC_KEY = "metric";

  private static final String CONTENT_TYPE_KEY = "contentType";

  /**
   * Chosen in `onCreate` from the concrete subclass and content type; every refresh, clear and
   * display call goes through it.
   */
  private ContentDisplayController mContentDisplayController;
  /**
   * Null until `onActivityCreated`; `onResume` uses it, and the fragment lifecycle runs
   * `onActivityCreated` first.
   */
  private ContentLoaderManager mContentLoaderManager;
  private Metric mMetric;
  private ContentType mContentType;
  private BaseActivity mBaseActivity;
  private View mProgressBar;

  /**
   * Initialize the content fragment with extra arguments.
   */
  public void init(Metric metric, ContentType contentType) {
    // `init` must run before the fragment is created, because `onCreate` reads these values from
    // the arguments. Keeping them in the argument `Bundle` lets them come back when the system
    // recreates the fragment.
    Bundle args = new Bundle();
    args.putSerializable(METRIC_KEY, metric);
    args.putSerializable(CONTENT_TYPE_KEY, contentType);
    setArguments(args);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The cast requires the host to be a `BaseActivity`; any other activity fails here with
    // `ClassCastException`.
    mBaseActivity = (BaseActivity) getActivity();
    mContentLoaderManager = new ContentLoaderManager(this, mBaseActivity, new LocalPreferences(
        mBaseActivity.getApplicationContext()));
  }

  /**
   * Initialize arguments from user calling {@link #init(Metric, ContentType)}.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Initialize the metric data from the fragment arguments.
    mMetric = (Metric) getArguments().getSerializable(METRIC_KEY);
    // Both fields must be set before the factory call below, because the factory reads
    // `getContentType` to pick a controller.
    mContentType = (ContentType) getArguments().getSerializable(CONTENT_TYPE_KEY);

    mContentDisplayController = new ContentDisplayControllerFactory()
        .getContentDisplayController(this);
  }

  /**
   * Responsible for calling onCreateView lowest in the fragment hierarchy and setting shared views.
   */
  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View v = createView(inflater, container, savedInstanceState);
    // Looked up once and kept, so `taskStarted` and `taskFinished` can toggle it without searching
    // again.
    mProgressBar = v.findViewById(R.id.refresh_progress_bar);
    return v;
  }

  /**
   * Register the fragment and refresh the content.
   */
  @Override
  public void onResume() {
    super.onResume();

    // Registration lasts only from `onResume` to `onPause`, so a paused fragment receives no
    // refresh or interrupt callbacks.
    mBaseActivity.registerOnContentRefreshListener(this);
    // `false` marks this load as not started by the user.
    mContentLoaderManager.refreshReports(false, mContentDisplayController.getContentUris());
  }

  /**
   * Unregister the fragment.
   */
  @Override
  public void onPause() {
    super.onPause();

    mBaseActivity.unregisterOnContentRefreshListener(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onContentRefresh(boolean fromUser) {
    // Shown content is cleared and existing report loaders destroyed before the new request, so
    // the reload starts from an empty display.
    mContentDisplayController.clearContent();
    mContentLoaderManager.destroyReportsLoaders();
    mContentLoaderManager.refreshReports(fromUser, mContentDisplayController.getContentUris());
  }

  @Override
  public void onContentInterrupt() {
    // Stops loading and hides this fragment's progress bar, but leaves any content already shown
    // in place.
    mContentLoaderManager.destroyReportsLoaders();
    taskFinished();
  }

  protected ContentDisplayController getContentDisplayController() {
    return mContentDisplayController;
  }

  public Metric getMetric() {
    return mMetric;
  }

  public ContentType getContentType() {
    return mContentType;
  }

  public void taskFinished() {
    mProgressBar.setVisibility(View.GONE);
  }

  public void taskStarted() {
    mProgressBar.setVisibility(View.VISIBLE);
  }

  public void contentFinished(Cursor data) {
    mContentDisplayController.displayContent(data);
    mBaseActivity.enableProgressBar(true);
  }

  public void syncViews() {
    // Uses the application context, which outlives this fragment, to start the widget update
    // service.
    PublisherWidgetProvider.startWidgetUpdateService(
        mBaseActivity.getApplicationContext(), false);
  }

  /**
   * Inflate the view for the type of fragment.
   */
  protected abstract View createView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState);
}
