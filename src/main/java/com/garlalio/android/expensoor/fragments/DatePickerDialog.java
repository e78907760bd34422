/*
 * Wraps the platform date picker in a DialogFragment. The starting date survives recreation in the
 * arguments, but the date-set listener is a plain field that must be handed in again on every
 * attach. onCreateDialog turns the stored Joda date into the picker's year, month and day.
 */
package com.garlalio.android.expensoor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.activities.OnFragmentAttached;

import org.joda.time.DateTime;

/** Date picker dialog; the parent fragment, or else the activity, sets its listener in onFragmentAttached. */
public class DatePickerDialog extends DialogFragment {
    public static final String ARGS_DATE = "date";
    private android.app.DatePickerDialog.OnDateSetListener onDateSetListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnFragmentAttached. The cast is unchecked, so any other host
        // makes attaching throw ClassCastException.
        Object host = getParentFragment() != null ? getParentFragment() : activity;
        ((OnFragmentAttached) host).onFragmentAttached(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DateTime date = (DateTime) getArguments().getSerializable(ARGS_DATE);
        // A null date, which createDialog(null) stores, opens the picker on the current date.
        if (date == null) {
            date = DateTime.now();
        }
        // Joda numbers months 1 to 12, while the platform picker uses 0 to 11, so March (3) is
        // passed as 2.
        return new android.app.DatePickerDialog(getActivity(), onDateSetListener, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
    }

    public void setOnDateSetListener(android.app.DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public static DatePickerDialog createDialog(DateTime date) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_DATE, date);
        dialog.setArguments(args);
        return dialog;
    }
}
