/*
 * Builds a dialog with two labelled date pickers for a start and an end date, both capped at two
 * days ahead and preset from the stored app-state range when one exists. OK builds a DateRange
 * from the pickers and reports either a custom period display or invalidity to the listener, while
 * Cancel only dismisses. The listener is set directly or, if none was set, taken from the host
 * activity on attach. It hears of creation and, on dismiss, of finalization, and is then cleared.
 */
package com.google.android.apps.ads.publisher.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.DatePeriodDisplay;
import com.google.android.apps.ads.publisher.api.DatePeriod;
import com.google.android.apps.ads.publisher.api.DateRange;
import com.google.android.apps.ads.publisher.app.AppState;

import org.joda.time.LocalDate;

/**
 * Dialog fragment that allows the user to configure a custom date range
 */
public class CustomDatePeriodPickerFragment extends DialogFragment {
  /**
   * Callbacks for interacting with this fragment
   */
  public interface OnCustomDatePeriodListener {
    // Occurs when the custom date fragment is created
    void onCustomDatePeriodCreated();

    // Occurs when the date range is set and is valid
    void onCustomDatePeriodChanged(DatePeriodDisplay period);

    // Occurs when the date range is set but is not valid
    void onCustomDatePeriodInvalid();

    // Occurs when the fragment is complete
    void onCustomDatePeriodFinalized();
  }

  private DatePicker startDatePicker;
  private DatePicker endDatePicker;

  private OnCustomDatePeriodListener listener;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = getActivity().getLayoutInflater();
    View view = inflater.inflate(R.layout.custom_date_period_picker_view, null);

    // Instantiate the date picker UI components
    AppState appState = AppState.getInstance(getActivity());
    View startDatePickerLayout = view.findViewById(R.id.start_date_picker);
    // Both pickers come from the same included layout ids, so each lookup is scoped to its own
    // container view to keep the start and end widgets apart.
    startDatePicker = (DatePicker) startDatePickerLayout.findViewById(R.id.date_picker);
    TextView startLabel = (TextView) startDatePickerLayout.findViewById(R.id.date_picker_text);
    startLabel.setText(R.string.start);
    setMaxDate(startDatePicker);
    View endDatePickerLayout = view.findViewById(R.id.end_date_picker);
    endDatePicker = (DatePicker) endDatePickerLayout.findViewById(R.id.date_picker);
    TextView endLabel = (TextView) endDatePickerLayout.findViewById(R.id.date_picker_text);
    endLabel.setText(R.string.end);
    setMaxDate(endDatePicker);
    // Without a stored range the pickers keep their default dates.
    if (appState.getDateRange() != null) {
      // Initialize the pickers if there has already been some state
      updateDatePickerDate(startDatePicker, appState.getDateRange().getStartDate());
      updateDatePickerDate(endDatePicker, appState.getDateRange().getEndDate());
    }

    AlertDialog.Builder builder =
        new AlertDialog.Builder(getActivity())
            .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                      // With no listener, OK only closes the dialog and the chosen dates are
                      // discarded.
                      if (listener != null) {
                        DateRange dateRange =
                            new DateRange(getDate(startDatePicker), getDate(endDatePicker));
                        // What counts as valid is decided by DateRange; an invalid range is
                        // reported, not corrected, and the dialog still closes.
                        if (dateRange.isValid()) {
                          listener.onCustomDatePeriodChanged(
                              DatePeriodDisplay.forDatePeriodAndRange(
                                  DatePeriod.CUSTOM, dateRange, getActivity()));
                        } else {
                          listener.onCustomDatePeriodInvalid();
                        }
                      }
                    }
                })
            .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                      dialog.dismiss();
                    }
                });

    // Launch the dialog
    builder.setView(view);
    // Fires before the dialog is built and shown, so the listener learns of the dialog before any
    // date is chosen.
    if (listener != null) {
      listener.onCustomDatePeriodCreated();
    }
    return builder.create();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A listener set through setOnCustomDatePeriodListener takes precedence; the activity is used
    // only as a fallback.
    if (listener == null && activity instanceof OnCustomDatePeriodListener) {
      listener = (OnCustomDatePeriodListener) activity;
    }
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    super.onDismiss(dialog);
    if (listener != null) {
      listener.onCustomDatePeriodFinalized();
    }
    // Clearing here keeps the finalized callback from repeating for this listener and lets a later
    // attach adopt the activity again.
    listener = null;
  }

  DatePicker getStartDatePicker() {
    return startDatePicker;
  }

  DatePicker getEndDatePicker() {
    return endDatePicker;
  }

  void setOnCustomDatePeriodListener(OnCustomDatePeriodListener listener) {
    this.listener = listener;
  }

  private void updateDatePickerDate(DatePicker datePicker, LocalDate date) {
    // Joda months run 1 to 12 but DatePicker months run 0 to 11, so March (3) is passed as 2.
    datePicker.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
  }

  private LocalDate getDate(DatePicker datePicker) {
    // Inverse of the shift in updateDatePickerDate: picker month 2 becomes Joda month 3.
    return new LocalDate(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
  }

  /*
   * Allows picking dates up to two days into the future.
   */
  private void setMaxDate(DatePicker datePicker) {
    // The limit is today plus two days at the current time of day, in epoch milliseconds.
    datePicker.setMaxDate(new LocalDate().plusDays(2).toDateTimeAtCurrentTime().getMillis());
  }
}
