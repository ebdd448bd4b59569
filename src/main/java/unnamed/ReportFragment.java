/*
 * Base fragment for report screens that owns a controller and a loader helper. onCreate reads the
 * metric and contentType arguments and picks a controller from the fragment subclass and the
 * content type. onActivityCreated builds loader callbacks that feed cursors back to the
 * controller. onResume registers the fragment in the host's refreshables and starts loading the
 * controller's URIs, and onPause removes it. The host activity must be a ReportActivity.
 */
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
	/**
	 * Created in onActivityCreated, so onResume, setLoading and reset depend on that having run.
	 */
	private ReportLoaderCallbacks dataLoader;

	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The cast fails for any host other than ReportActivity.
		reportActivity = (ReportActivity) getActivity();

		dataLoader = new ReportLoaderCallbacks(getLoaderManager(),
				reportActivity,
				new CursorLoadListener(this),
				new ReportViewController(this),
				new AppPreferences(reportActivity.getApplicationContext()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Both arguments must be present; without "contentType" the switches below throw.
	    metric = (Metric) getArguments().getSerializable("metric");
	    contentType = (ReportType) getArguments().getSerializable("contentType");
	    
	    new ControllerFactory();
	    // Each fragment type supports only some content types: the overview takes only OVERVIEW,
	    // list reports the top lists, line charts the entire account and the top lists.
	    ReportController newController;
	    // An overview fragment accepts only OVERVIEW; any other type throws.
	    if (this instanceof OverviewReportFragment) {
	    	switch (contentType) {
	    		case OVERVIEW:
	    			newController = new OverviewReportLoader(this);
	    			break;
	    		default:
	    			throw new IllegalArgumentException("Unsupported contentType requested " + contentType);
	    	}
	    } else if (this instanceof ListReportFragment) {
	    	switch (contentType) {
	    		case TOP_PRODUCTS:
	    		case TOP_CUSTOM_CHANNELS:
	    		case TOP_URL_CHANNELS:
	    		case TOP_SITES:
	    		case TOP_COUNTRIES:
	    		case TOP_PLATFORMS:
	    		case TOP_AD_UNITS:
	    		case TOP_AD_SIZES:
	    		case TOP_AD_TYPES:
	    		case TOP_AD_NETWORKS:
	    		case TOP_TARGETING_TYPES:
	    		case TOP_BID_TYPES:
	    			// List controllers receive the content type's API name.
	    			newController = new ListReportLoader(this, contentType.apiName);
	    			break;
	    		default:
	    			throw new IllegalArgumentException("Unsupported contentType requested " + contentType);
	    	}
	    } else {
	    	// Any fragment type other than the three checked here throws.
	    	if (!(this instanceof LineChartReportFragment)) {
	    		throw new IllegalArgumentException(
	    				"Requested controller for unsupported fragment type " + getClass().toString());
	    	}
	    	switch (contentType) {
	    		case ENTIRE_ACCOUNT:
	    		case TOP_PRODUCTS:
	    		case TOP_CUSTOM_CHANNELS:
	    		case TOP_URL_CHANNELS:
	    		case TOP_SITES:
	    		case TOP_COUNTRIES:
	    		case TOP_PLATFORMS:
	    		case TOP_AD_UNITS:
	    		case TOP_AD_SIZES:
	    		case TOP_AD_TYPES:
	    		case TOP_AD_NETWORKS:
	    		case TOP_TARGETING_TYPES:
	    		case TOP_BID_TYPES:
	    			// Line charts also accept ENTIRE_ACCOUNT, which list fragments reject.
	    			newController = new TimeSeriesReportLoader(this, contentType.apiName);
	    			break;
	    		default:
	    			throw new IllegalArgumentException("Unsupported contentType requested " + contentType);
	    	}
	    }
	    this.controller = newController;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createContentView(inflater, container, savedInstanceState);
		// The layout must contain refresh_progress_bar, because hideProgressBar uses it.
		progressBar = view.findViewById(R.id.refresh_progress_bar);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fragment stays in refreshables from onResume until onPause.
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
		// The controller refreshes first. The loaders are then destroyed and started again so the
		// URIs are requested anew, with the loading flag passed on.
		controller.refresh();
		dataLoader.destroyLoaders();
		dataLoader.initLoaders(loading, controller.getUris());
	}

	@Override
	public final void reset() {
		// Stops loading and hides the progress bar without restarting the loaders.
		dataLoader.destroyLoaders();
		hideProgressBar();
	}

	public final void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
	}
}
