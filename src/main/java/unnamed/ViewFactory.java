/*
 * Builds a report's content view; ContentFragment calls it from createContentView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
	View createView(LayoutInflater inflater, ViewGroup container);
}
