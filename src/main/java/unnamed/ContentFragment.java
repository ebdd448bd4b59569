/*
 * Report fragment whose content view comes from the controller's view factory, so the controller
 * picked in ReportFragment.onCreate decides the layout.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ContentFragment extends ReportFragment {
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return controller.getViewFactory().createView(inflater, container);
    }
}
