/*
 * Keeps the repeat dialog's interval picker enabled only while the chosen frequency is not
 * one-time.
 */
package budget.ui;

import android.widget.NumberPicker;

import budget.types.RecurrenceInterval;

public final class FrequencyChangeListener implements NumberPicker.OnValueChangeListener {
    public final RepeatDialogFragment owner;

    public FrequencyChangeListener(RepeatDialogFragment owner) {
        super();
        this.owner = owner;
    }

    @Override  // android.widget.NumberPicker$OnValueChangeListener
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        RepeatDialogFragment dialog = this.owner;
        // Reads the frequency through readFrequency rather than newVal, so the same position
        // mapping applies as when the dialog is built.
        dialog.intervalPicker.setEnabled(!RepeatDialogFragment.readFrequency(dialog).equals(RecurrenceInterval.ONE_TIME));
    }
}
