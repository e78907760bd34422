/*
 * Date picker dialog fragment whose initial date comes from a serialized DateTimeValue argument. w
 * registers the fragment with its parent fragment or, if there is none, with its activity. It then
 * builds an Android DatePickerDialog that reports through the public dateSetListener field.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.y_2;

import com.garlalio.android.expensoor.R;

import app.main.FragmentAttachListener;

import app.pdf.ViewUtils;

public class DatePickerFragment extends y_2 {

    public DatePickerFragment() {
    }

    public static DatePickerFragment newInstance(app.time.DateTimeValue date) {
        DatePickerFragment fragment = new DatePickerFragment();

        Bundle args = new Bundle();
        args.putSerializable("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read when w builds the dialog, so it must be assigned before then.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener;

    @Override
    public final Dialog w(Bundle savedInstanceState) {

        if (getParentFragment() == null) {
            ((FragmentAttachListener) getActivity()).attachFragment(this);
        } else {
            ((FragmentAttachListener) getParentFragment()).attachFragment(this);
        }

        app.time.DateTimeValue date;
        // Without a date argument, a newly constructed app.time.DateTimeValue is used instead.
        if (getArguments().containsKey("date")) {
            date = (app.time.DateTimeValue) getArguments().getSerializable("date");
        } else {
            date = new app.time.DateTimeValue();
        }

        // Night mode only adds the DatePickerStyle theme. Both branches pass k(), j() - 1 and i()
        // into the year, month and day slots, and DatePickerDialog counts months from zero, so a
        // j() of 3 opens on the picker's month 2.
        if (ViewUtils.isNightMode(getActivity())) {
            return new DatePickerDialog(getActivity(), R.style.DatePickerStyle, dateSetListener, date.k(), date.j
                    () - 1, date.i());
        } else {
            return new DatePickerDialog(getActivity(), dateSetListener, date.k(), date.j() - 1, date.i());
        }
    }
}
