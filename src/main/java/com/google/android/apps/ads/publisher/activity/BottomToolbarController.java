/*
 * Drives the date-period spinner in the bottom toolbar and keeps it in step with the shared
 * `AppState`. Picking a fixed period writes it to `AppState`, clears any custom range and asks the
 * `ContentFragmentController` to refresh. Picking CUSTOM opens a `CustomDatePeriodPickerFragment`,
 * whose callbacks store the custom range and refresh, report an invalid range, or restore the
 * spinner when the dialog closes. A flag records whether that dialog is open; it is saved to and
 * restored from the instance-state bundle, so a recreated activity does not open a second dialog.
 * The toolbar is hidden while the overview report is the display type.
 */
package com.google.android.apps.ads.publisher.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.DatePeriod;
import com.google.android.apps.ads.publisher.app.AppState;
import com.google.android.apps.ads.publisher.ui.CustomDatePeriodPickerFragment;

import java.util.List;

/**
 * Controller for the bottom toolbar view.
 */
public class BottomToolbarController
    implements CustomDatePeriodPickerFragment.OnCustomDatePeriodListener {

  // Key for saving instance state.
  private static final String STATE_CUSTOM_DATE_PERIOD_FRAGMENT_SHOWING = "custom_dpf_showing";

  private Spinner datePeriodPicker;
  private DatePeriodPickerAdapter datePeriodPickerAdapter;
  /**
   * The `bottom_container` view; `updateDatePickerVisibilityAndSelection` hides or shows it as a
   * whole.
   */
  private View bottomToolbarView;
  private ContentFragmentController contentFragmentController;
  private FragmentActivity activity;

  // Is the custom date period picker being shown during rotation?
  private boolean customDatePeriodFragmentShowing;

  public BottomToolbarController(final FragmentActivity activity,
      final ContentFragmentController contentFragmentController,
      Bundle savedInstanceState) {
    this.activity = activity;
    this.contentFragmentController = contentFragmentController;
    this.bottomToolbarView = activity.findViewById(R.id.bottom_container);
    // False on a fresh start, and also when the saved bundle lacks the key.
    customDatePeriodFragmentShowing = (savedInstanceState != null
        && savedInstanceState.getBoolean(STATE_CUSTOM_DATE_PERIOD_FRAGMENT_SHOWING, false));

    // Set up the date picker.
    final AppState appState = AppState.getInstance(activity);
    // Spinner entries come from `DatePeriodDisplay.getNavigationValues`, and the position handed
    // to the listener indexes into them.
    List<DatePeriodDisplay> datePeriodDisplays = DatePeriodDisplay.getNavigationValues(activity);
    datePeriodPickerAdapter = new DatePeriodPickerAdapter(activity, datePeriodDisplays);
    datePeriodPicker = (Spinner) bottomToolbarView.findViewById(R.id.dates_spinner);
    datePeriodPicker.setAdapter(datePeriodPickerAdapter);
    datePeriodPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Get the selected date period.
        DatePeriod datePeriod =
            ((DatePeriodDisplay) datePeriodPickerAdapter.getItem(pos)).getDatePeriod();
        // The range is passed as null, so the text shows the bare period; for CUSTOM the real
        // range is applied later in `onCustomDatePeriodChanged`.
        updateDatePickerDisplay(
            DatePeriodDisplay.forDatePeriodAndRange(datePeriod, null, activity));
        // A fixed period replaces any earlier custom range, so the range is reset to null before
        // content is refreshed with `fromUser` false.
        if (!DatePeriod.CUSTOM.equals(datePeriod)) {
          appState.setDatePeriod(datePeriod);
          appState.setDateRange(null);
          contentFragmentController.refreshContent(false);
        } else if (!isCustomDatePeriodFragmentShowing()) {
          CustomDatePeriodPickerFragment cdppf = new CustomDatePeriodPickerFragment();
          cdppf.show(activity.getSupportFragmentManager(), "customDatePeriodPicker");
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });

    // Set date picker background to a solid color.
    Drawable bg = datePeriodPicker.getBackground().getConstantState().newDrawable();
    bg.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
    // `setBackground` exists from API 16; older versions fall back to `setBackgroundDrawable`.
    if (Build.VERSION.SDK_INT >= 16) {
      datePeriodPicker.setBackground(bg);
    } else {
      datePeriodPicker.setBackgroundDrawable(bg);
    }

    // Update display and visibility.
    updateDatePickerDisplay(DatePeriodDisplay.forDatePeriodAndRange(
        appState.getDatePeriod(), appState.getDateRange(), activity));
    // Brings the spinner's selection and the toolbar's visibility in line with `AppState` at
    // startup.
    updateDatePickerVisibilityAndSelection();
  }

  /**
   * Updates the date period picker to match the date period display parameter.
   */
  public void updateDatePickerDisplay(DatePeriodDisplay datePeriodDisplay) {
    datePeriodPickerAdapter.setShownDatePeriodDisplay(datePeriodDisplay);
    datePeriodPickerAdapter.updateSelectionText();
  }

  public void updateDatePickerVisibilityAndSelection() {
    // Update visibility depending on the display type.
    bottomToolbarView.setVisibility(AppState.getInstance(bottomToolbarView.getContext())
        .getDisplayType().equals(DisplayType.OVERVIEW_REPORT) ? View.GONE : View.VISIBLE);

    // Select item based on selected date period & date range.
    final AppState appState = AppState.getInstance(bottomToolbarView.getContext());
    // A display is built from the stored period and range and matched against the adapter's
    // entries to find the position to select.
    DatePeriodDisplay temp = DatePeriodDisplay.forDatePeriodAndRange(
        appState.getDatePeriod(), appState.getDateRange(), bottomToolbarView.getContext());
    int datePeriodIndex = datePeriodPickerAdapter.getPosition(temp);
    // The `false` argument turns off the selection animation.
    datePeriodPicker.setSelection(datePeriodIndex, false);
  }

  /**
   * Returns whether the {@link CustomDatePeriodPickerFragment} is being shown.
   */
  public boolean isCustomDatePeriodFragmentShowing() {
    return customDatePeriodFragmentShowing;
  }

  public void setCustomDatePeriodFragmentShowing(boolean customDatePeriodFragmentShowing) {
    this.customDatePeriodFragmentShowing = customDatePeriodFragmentShowing;
  }

  /**
   * Saves whether the custom date period picker is showing.
   */
  public void onSaveInstanceState(Bundle outState) {
    // Saving the flag lets the constructor restore it after the activity is recreated.
    outState.putBoolean(STATE_CUSTOM_DATE_PERIOD_FRAGMENT_SHOWING,
        isCustomDatePeriodFragmentShowing());
  }

  // OnCustomDatePeriodListener methods.

  @Override
  public void onCustomDatePeriodChanged(DatePeriodDisplay displayedDatePeriod) {
    // Set the date period and date range in AppState and update the date spinner.
    final AppState appState = AppState.getInstance(activity);
    // CUSTOM is stored together with the picker's range, unlike the fixed-period branch, which
    // clears the range.
    appState.setDatePeriod(DatePeriod.CUSTOM);
    appState.setDateRange(displayedDatePeriod.getDateRange());
    updateDatePickerDisplay(displayedDatePeriod);

    // Fetch updated content.
    contentFragmentController.refreshContent(false);
  }

  @Override
  public void onCustomDatePeriodInvalid() {
    // Only a toast is shown; `AppState` and the spinner keep their previous values.
    Toast.makeText(activity, R.string.error_date_range, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onCustomDatePeriodCreated() {
    // Set when the picker reports its creation and cleared in `onCustomDatePeriodFinalized`, so it
    // spans exactly the picker's life.
    setCustomDatePeriodFragmentShowing(true);
  }

  @Override
  public void onCustomDatePeriodFinalized() {
    final AppState appState = AppState.getInstance(activity);
    setCustomDatePeriodFragmentShowing(false);
    // The spinner text and selection are rebuilt from `AppState`, so if no custom range was
    // applied the spinner returns to the period stored before.
    updateDatePickerDisplay(DatePeriodDisplay.forDatePeriodAndRange(
        appState.getDatePeriod(), appState.getDateRange(), activity));
    updateDatePickerVisibilityAndSelection();
  }
}
