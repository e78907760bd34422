/*
 * Dialog fragment wrapping the platform TimePickerDialog. It registers itself with its parent
 * fragment, or with the activity when there is none, and opens at the time given in its arguments,
 * defaulting to the current time.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

import app.main.FragmentAttachListener;
import app.time.DateValue;

public class TimePickerFragment extends DialogFragment {
    public TimePickerDialog.OnTimeSetListener listener;

    /**
     * Register with the parent fragment, or with the activity if there is none.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // getParentFragment() is null for a fragment added directly to an activity, which is why
        // the activity is the fallback; whichever is used must implement FragmentAttachListener.
        FragmentAttachListener listener = (FragmentAttachListener) getParentFragment();

        if (null == listener) {
            listener = (FragmentAttachListener) getActivity();
        }

        listener.attachFragment(this);
    }

    /**
     * Return new timepicker.
     *
     * @param savedInstanceState Instance state.
     * @return Dialog.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final DateValue time = new DateValue();
        // Hours and minutes fall back separately, so passing only "hours" of 14 at 09:30 opens the
        // picker at 14:30.
        int hours = getArguments().containsKey("hours") ? getArguments().getInt("hours") : time.getHourOfDay();
        int minutes = getArguments().containsKey("minutes") ? getArguments().getInt("minutes") : time.getMinuteOfHour();

        // Create dialog
        return new TimePickerDialog(getActivity(), listener, hours, minutes, DateFormat.is24HourFormat(getActivity()));
    }
}
