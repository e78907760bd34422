/*
 * Dialog for choosing how often a budget repeats, with a frequency picker over daily, weekly,
 * monthly, yearly and one-time, and an interval picker from 1 to 127. It is built from the
 * "frequency" and "interval" arguments and registers itself with the host activity. It keeps the
 * interval picker disabled while one-time is chosen, at creation and on each change through
 * FrequencyChangeListener. frequencyIndex and readFrequency convert between the enum and picker
 * positions 0 to 4 and must stay inverse to each other.
 */
package budget.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;

import app.dialog.AlertDialogBuilder;
import app.callbacks.AlertDialogParams;
import app.listeners.ActionClickListener;
import app.listeners.DialogClickHandler;
import app.main.FragmentAttachListener;
import app.pdf.ViewUtils;
import budget.types.RecurrenceInterval;

public class RepeatDialogFragment extends DialogFragment {
    public NumberPicker frequencyPicker;
    public NumberPicker intervalPicker;
    public RepeatDialogCallbacks callbacks;

    /**
     * Gives a frequency's picker position; ONE_TIME and any value not matched above map to
     * position 4.
     */
    public static int frequencyIndex(RecurrenceInterval frequency) {
        if(frequency.equals(RecurrenceInterval.DAILY)) {
            return 0;
        }

        if(frequency.equals(RecurrenceInterval.WEEKLY2)) {
            return 1;
        }

        if(frequency.equals(RecurrenceInterval.MONTHLY2)) {
            return 2;
        }

        if(frequency.equals(RecurrenceInterval.YEARLY2)) {
            return 3;
        }

        frequency.equals(RecurrenceInterval.ONE_TIME);
        return 4;
    }

    /**
     * Inverse of frequencyIndex, read from the picker's current value; positions outside 0 to 4
     * throw RuntimeException.
     */
    public static RecurrenceInterval readFrequency(RepeatDialogFragment dialog) {
        switch(dialog.frequencyPicker.getValue()) {
            case 0: {
                return RecurrenceInterval.DAILY;
            }
            case 1: {
                return RecurrenceInterval.WEEKLY2;
            }
            case 2: {
                return RecurrenceInterval.MONTHLY2;
            }
            case 3: {
                return RecurrenceInterval.YEARLY2;
            }
            case 4: {
                return RecurrenceInterval.ONE_TIME;
            }
            default: {
                throw new RuntimeException("Invalid drop down frequency value.");
            }
        }
    }

    @Override  // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ((FragmentAttachListener)this.getActivity()).attachFragment(this);
        View view = View.inflate(this.getActivity(), R.layout.dialog_custom_repeat, null);
        // BudgetClickListener fills these keys; without "frequency" this is null and
        // frequencyIndex throws NullPointerException.
        int interval = this.getArguments().getInt("interval");
        RecurrenceInterval frequency = (RecurrenceInterval)this.getArguments().getSerializable("frequency");
        AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
        AlertDialogParams params = (AlertDialogParams)builder.params;
        params.view = view;
        builder.setPositiveButton(this.getString(R.string.ok), new ActionClickListener(this, 5));
        builder.setCancelAction(new DialogClickHandler(2));
        // The pickers must be found before they are set up and before readFrequency below reads
        // frequencyPicker.
        this.intervalPicker = (NumberPicker)view.findViewById(R.id.npInterval);
        this.frequencyPicker = (NumberPicker)view.findViewById(R.id.npFrequency);
        ViewUtils.setupNumberPicker(this.intervalPicker, 1, 127, interval, null);
        String[] labels = this.getResources().getStringArray(R.array.budget_frequencies);
        // The range runs from 0 to the last label index, so each label gets one position.
        ViewUtils.setupNumberPicker(this.frequencyPicker, 0, labels.length - 1, RepeatDialogFragment.frequencyIndex(frequency), labels);
        this.frequencyPicker.setOnValueChangedListener(new FrequencyChangeListener(this));
        this.intervalPicker.setValue(interval);
        this.frequencyPicker.setValue(RepeatDialogFragment.frequencyIndex(frequency));
        // Sets the initial enabled state the same way FrequencyChangeListener does, because that
        // listener fires only on later user changes.
        this.intervalPicker.setEnabled(!RepeatDialogFragment.readFrequency(this).equals(RecurrenceInterval.ONE_TIME));
        params.context.getTheme().applyStyle(R.style.DialogNoMinWidth, true);
        return builder.create();
    }
}
