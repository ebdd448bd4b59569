/*
 * Spinner adapter for date period options whose closed view shows the separately held selected
 * option, not the item at the given position. The toolbar controller sets selected and calls
 * updateSelectedText, which rewrites the most recently inflated closed view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;

import java.util.List;

public final class DatePeriodAdapter extends ArrayAdapter<DatePeriodOption> {
	private TextView selectedView;
	private LayoutInflater inflater;
	public  DatePeriodOption selected;

	public DatePeriodAdapter(Context context, List<DatePeriodOption> objects) {
		super(context, R.layout.spinner_selector, objects);
		inflater = LayoutInflater.from(context);
		this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Starts as a CUSTOM option with no range until the toolbar controller applies the stored
		// period.
		selected = DatePeriodOption.create(DateRangePreset.CUSTOM, null, context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and remembered, so updateSelectedText only updates
		// the latest one.
		selectedView = (TextView) inflater.inflate(R.layout.spinner_selector, parent, false);
		updateSelectedText();
		return selectedView;
	}

	public final void updateSelectedText() {
		// Before the spinner first asks for its view there is nothing to update, so the call does
		// nothing.
		if (selectedView != null) {
			selectedView.setText(selected.toString());
			notifyDataSetChanged();
		}
	}
}
