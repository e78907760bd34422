package com.garlalio.android.expensoor.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.activities.OnFragmentAttached;

import org.joda.time.DateTime;

/**
 * Custom DatePicker
 */
public class DatePickerFragment extends DialogFragment {
    public static final String ARGS_DATE = "date";
    private DatePickerDialog.OnDateSetListener onDateSetListener;

    public DatePickerFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((OnFragmentAttached)getParentFragment()).onFragmentAttached(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the given date, or the current date, as the default date in the picker
        DateTime now;
        // Assumes arguments were set, which createDialog does.
        if (getArguments().containsKey(ARGS_DATE)) {
            now = (DateTime) getArguments().getSerializable(ARGS_DATE);
        } else {
            now = DateTime.now();
        }
        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), onDateSetListener, now.getYear(), now.getMonthOfYear() -1, now.getDayOfMonth());
    }

    /**
     * Register listener which is to respond to selected date.
     *
     * @param onDateSetListener
     */
    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public static DatePickerFragment createDialog(DateTime date) {
        DatePickerFragment dialog = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_DATE, date);
        dialog.setArguments(args);
        return dialog;
    }
}
