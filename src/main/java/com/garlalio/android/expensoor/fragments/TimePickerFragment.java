/*
 * Shows the platform time picker, starting at the hours and minutes from the arguments, or at the
 * current local time from Joda DateTime for any key that is absent. It uses 24-hour mode when the
 * device setting asks for it. On attach it registers itself through onFragmentAttached with the
 * parent fragment, or with the activity if there is no parent fragment. The listener from
 * setOnTimeSetListener is handed to the dialog inside onCreateDialog, so it must be set before
 * then.
 */
package com.garlalio.android.expensoor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.activities.OnFragmentAttached;

import org.joda.time.DateTime;

public class TimePickerFragment extends DialogFragment {

    public static final String ARGS_HOURS = "hours";
    public static final String ARGS_MINUTES = "minutes";

    private TimePickerDialog.OnTimeSetListener onTimeSetListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        OnFragmentAttached parent = (OnFragmentAttached) getParentFragment();

        // With no parent fragment, the host activity must implement OnFragmentAttached, or the
        // cast fails.
        if(parent == null) {
            parent = (OnFragmentAttached) getActivity();
        }

        parent.onFragmentAttached(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        DateTime now = DateTime.now();

        int hours = now.getHourOfDay();
        int minutes = now.getMinuteOfHour();

        // getArguments() is used without a null check, so the fragment needs an arguments bundle.
        // Each key is checked on its own: with only hours = 14, the picker opens at 14 and the
        // current minute.
        if(getArguments().containsKey(ARGS_HOURS)) {
            hours = getArguments().getInt(ARGS_HOURS);
        }

        if(getArguments().containsKey(ARGS_MINUTES)) {
            minutes = getArguments().getInt(ARGS_MINUTES);
        }

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), onTimeSetListener, hours, minutes,
                DateFormat.is24HourFormat(getActivity()));
    }

    public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        this.onTimeSetListener = onTimeSetListener;
    }

    /**
     * For example, create(9, 30) always supplies both keys, so the picker opens at 09:30 whatever
     * the current time.
     */
    public static TimePickerFragment create(int hours, int minutes) {

        TimePickerFragment fragment = new TimePickerFragment();

        Bundle args = new Bundle();
        args.putInt(ARGS_HOURS, hours);
        args.putInt(ARGS_MINUTES, minutes);

        fragment.setArguments(args);

        return fragment;
    }

}
