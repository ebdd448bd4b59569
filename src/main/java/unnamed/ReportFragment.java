package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.ReportActivity;

/**
 * Abstract fragment that provides some of the common functionality required to
 * set up report view types.
 */
public abstract class ReportFragment extends Fragment implements VisibilityToggle {
	public ReportActivity reportActivity;
	public Metric metric;
	public ReportType contentType;
	public ReportController controller;
	public View progressBar;
	private ReportLoaderCallbacks dataLoader;

	/**
	 * Subclasses build the root view here. It must contain R.id.refresh_progress_bar, because
	 * onCreateView stores that lookup and hideProgressBar uses it without a null check.
	 */
	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host must be a ReportActivity; any other activity fails this cast.
		reportActivity = (ReportActivity) getActivity();

		// Built here because it needs the activity. onResume and setLoading both assume it is
		// already set.
		dataLoader = new ReportLoaderCallbacks(getLoaderManager(),
				reportActivity,
				new CursorLoadListener(this),
				new ReportViewController(this),
				new AppPreferences(reportActivity.getApplicationContext()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Both arguments must be present; without "contentType" the ordinal() calls below throw.
	    metric = (Metric) getArguments().getSerializable("metric");
	    contentType = (ReportType) getArguments().getSerializable("contentType");
	    
	    new ControllerFactory();
	    // Each fragment type supports only some content types, matched by ordinal
	    ReportController newController;
	    // Ordinals follow ReportType declaration order, so reordering the enum changes which
	    // fragment accepts which type. Overview takes only 0, list reports 2 to 13, line charts 1
	    // to 13.
	    if (this instanceof OverviewReportFragment) {
	    	ReportType type = this.contentType;
	    	switch (type.ordinal()) {
	    		case 0:
	    			newController = new OverviewReportLoader(this);
	    			break;
	    		default:
	    			throw new IllegalArgumentException("Unsupported contentType requested " + type);
	    	}
	    } else if (this instanceof ListReportFragment) {
	    	ReportType type = this.contentType;
	    	switch (type.ordinal()) {
	    		case 2:
	    		case 3:
	    		case 4:
	    		case 5:
	    		case 6:
	    		case 7:
	    		case 8:
	    		case 9:
	    		case 10:
	    		case 11:
	    		case 12:
	    		case 13:
	    			newController = new ListReportLoader(this, type.apiName);
	    			break;
	    		default:
	    			throw new IllegalArgumentException("Unsupported contentType requested " + type);
	    	}
	    } else {
	    	if (!(this instanceof LineChartReportFragment)) {
	    		throw new IllegalArgumentException(
	    				"Requested controller for unsupported fragment type " + getClass().toString());
	    	}
	    	ReportType type = this.contentType;
	    	switch (type.ordinal()) {
	    		case 1:
	    		case 2:
	    		case 3:
	    		case 4:
	    		case 5:
	    		case 6:
	    		case 7:
	    		case 8:
	    		case 9:
	    		case 10:
	    		case 11:
	    		case 12:
	    		case 13:
	    			newController = new TimeSeriesReportLoader(this, type.apiName);
	    			break;
	    		default:
	    			throw new IllegalArgumentException("Unsupported contentType requested " + type);
	    	}
	    }
	    this.controller = newController;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createContentView(inflater, container, savedInstanceState);
		progressBar = view.findViewById(R.id.refresh_progress_bar);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed, and removed again in onPause.
		reportActivity.refreshables.add(this);
		dataLoader.initLoaders(false, controller.getUris());
	}

	@Override
	public void onPause() {
		super.onPause();
		reportActivity.refreshables.remove(this);
	}

	@Override
	public final void setLoading(boolean loading) {
		// The controller is refreshed before getUris() is read for the restarted loaders.
		controller.refresh();
		dataLoader.destroyLoaders();
		dataLoader.initLoaders(loading, controller.getUris());
	}

	@Override
	public final void reset() {
		// Stops loading without restarting, unlike setLoading.
		dataLoader.destroyLoaders();
		hideProgressBar();
	}

	public final void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
	}
}
