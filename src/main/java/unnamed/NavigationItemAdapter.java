/*
 * List adapter for the drawer's menu entries, backed by the controller's items list. It binds each
 * entry's title, icon and divider into a reused or newly inflated row.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;

final class NavigationItemAdapter extends ArrayAdapter<MenuEntry> {
	private NavigationDrawerController drawer;

	NavigationItemAdapter(NavigationDrawerController drawer) {
		super(drawer.activity, R.layout.navigation_item, drawer.items);
		this.drawer = drawer;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MenuEntry item = getItem(position);
		if (convertView == null) {
			// Rows are reused when the list supplies one, so every field below is bound again on
			// each call.
			convertView = this.drawer.activity.getLayoutInflater().inflate(R.layout.navigation_item, parent, false);
		}
		((TextView)  convertView.findViewById(R.id.navigation_title)).setText(item.getTitleResId());
		((ImageView) convertView.findViewById(R.id.navigation_icon))
			.setImageDrawable(drawer.activity.getResources().getDrawable(item.getIconResId()));
		// The divider shows only for entries whose isChecked returns true. It is set in both
		// directions because a reused row keeps its old visibility.
		convertView.findViewById(R.id.navigation_divider).setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
