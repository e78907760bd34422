/*
 * Lets the user pick how often a budget repeats: an interval from 1 to 127 and a frequency of
 * daily, weekly, monthly, yearly or one-time, each on its own number picker. createDialog stores
 * the starting values in the fragment arguments. onCreateDialog reads them back, builds the
 * pickers and tells the hosting activity that the dialog exists, so that activity must implement
 * OnFragmentAttached. Picker positions 0 to 4 map to frequencies through getFrequencyIndex and
 * getFrequency, and the interval picker is disabled while one-time is selected. Pressing OK hands
 * the picked values to the listener given to setOnConfirmed, which must be set by then.
 */
package com.garlalio.android.expensoor.activities.budget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.model.budget.BudgetRecurrence;
import com.garlalio.android.expensoor.utils.UiHelper;

public class BudgetRepeatDialog extends DialogFragment {

    private static final String ARG_FREQUENCY = "frequency";
    private static final String ARG_INTERVAL = "interval";

    /**
     * Range offered by the interval picker.
     */
    public static final int MIN_INTERVAL_VALUE = 1;
    public static final int MAX_INTERVAL_VALUE = 127;

    private OnConfirmed onConfirmed;

    private NumberPicker npInterval;
    private NumberPicker npFrequency;

    /**
     * The values go into the arguments bundle rather than into fields, so they survive the
     * fragment being recreated.
     */
    public static BudgetRepeatDialog createDialog(int interval, BudgetRecurrence.BudgetFrequency frequency) {
        BudgetRepeatDialog dialog = new BudgetRepeatDialog();

        Bundle args = new Bundle();
        args.putSerializable(ARG_FREQUENCY, frequency);
        args.putInt(ARG_INTERVAL, interval);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Let the hosting activity know about this fragment
        ((OnFragmentAttached) getActivity()).onFragmentAttached(this);

        View view = View.inflate(getActivity(), R.layout.dialog_custom_repeat, null);

        int interval = getArguments().getInt(ARG_INTERVAL);
        BudgetRecurrence.BudgetFrequency budgetFrequency =
                (BudgetRecurrence.BudgetFrequency) getArguments().getSerializable(ARG_FREQUENCY);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Both values are read from the pickers at the moment OK is pressed, so
                        // the result reflects their final positions.
                        onConfirmed.onConfirmed(npInterval.getValue(), getFrequency());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond closing the dialog, so no value reaches the
                    // listener.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        npInterval = (NumberPicker) view.findViewById(R.id.npInterval);
        npFrequency = (NumberPicker) view.findViewById(R.id.npFrequency);

        initIntervalNumberPicker(interval);
        initFrequencyNumberPicker(budgetFrequency);

        npFrequency.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // Recomputed on every frequency change, so switching to or away from one-time
                // toggles the interval picker.
                npInterval.setEnabled(!getFrequency().equals(BudgetRecurrence.BudgetFrequency.ONE_TIME));
            }
        });

        npInterval.setValue(interval);
        npFrequency.setValue(getFrequencyIndex(budgetFrequency));
        // Sets the initial enabled state, because the change listener only runs when the picker
        // value changes later.
        npInterval.setEnabled(!getFrequency().equals(BudgetRecurrence.BudgetFrequency.ONE_TIME));

        // Apply the dialog style without a minimum width
        builder.getContext().getTheme().applyStyle(R.style.DialogNoMinWidth, true);
        return builder.create();
    }

    private void initIntervalNumberPicker(int interval) {
        UiHelper.initNumberPicker(npInterval, MIN_INTERVAL_VALUE, MAX_INTERVAL_VALUE, interval,
                false, R.drawable.rect_red, null);
    }

    private void initFrequencyNumberPicker(BudgetRecurrence.BudgetFrequency budgetFrequency) {
        // The labels in this array must follow the same order as the index mapping below, from
        // position 0 for daily to 4 for one-time.
        String[] strings = getResources().getStringArray(R.array.budget_frequencies);
        UiHelper.initNumberPicker(npFrequency, 0, strings.length - 1, getFrequencyIndex(budgetFrequency),
                false, R.drawable.rect_red, strings);
    }

    private int getFrequencyIndex(BudgetRecurrence.BudgetFrequency frequency) {
        // Any frequency not matched below falls back to position 4, one-time. The frequency must
        // not be null, because equals is called on it.
        int i = 4;

        if (frequency.equals(BudgetRecurrence.BudgetFrequency.DAILY)) {
            i = 0;
        } else if (frequency.equals(BudgetRecurrence.BudgetFrequency.WEEKLY)) {
            i = 1;
        } else if (frequency.equals(BudgetRecurrence.BudgetFrequency.MONTHLY)) {
            i = 2;
        } else if (frequency.equals(BudgetRecurrence.BudgetFrequency.YEARLY)) {
            i = 3;
        } else if (frequency.equals(BudgetRecurrence.BudgetFrequency.ONE_TIME)) {
            i = 4;
        }

        return i;
    }

    private BudgetRecurrence.BudgetFrequency getFrequency() {
        BudgetRecurrence.BudgetFrequency frequency;

        // Inverse of getFrequencyIndex. A picker position outside 0 to 4, as happens when the
        // labels array holds more than five entries, throws.
        switch (npFrequency.getValue()) {
            case 0:
                frequency = BudgetRecurrence.BudgetFrequency.DAILY;
                break;
            case 1:
                frequency = BudgetRecurrence.BudgetFrequency.WEEKLY;
                break;
            case 2:
                frequency = BudgetRecurrence.BudgetFrequency.MONTHLY;
                break;
            case 3:
                frequency = BudgetRecurrence.BudgetFrequency.YEARLY;
                break;
            case 4:
                frequency = BudgetRecurrence.BudgetFrequency.ONE_TIME;
                break;
            default:
                throw new RuntimeException("Invalid drop down frequency value.");
        }

        return frequency;
    }

    public interface OnConfirmed {
        void onConfirmed(int interval, BudgetRecurrence.BudgetFrequency frequency);
    }

    public void setOnConfirmed(OnConfirmed onConfirmed) {
        this.onConfirmed = onConfirmed;
    }
}
