/*
 * Receives a date chosen in a DatePickerDialog and applies it to a DatePickerView for kind 0, or
 * to a RepeatFragment's end date for any other kind.
 */
package app.ui.widgets;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.dialogs.RepeatFragment;
import app.time.DateValue;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final Object target;

    public DatePickerListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        switch (kind) {
            case 0:
                DatePickerView pickerView = (DatePickerView)target;
                // The dialog reports months from 0, so picking March arrives as 2 and becomes
                // DateValue(year, 3, day).
                pickerView.updateDate(new DateValue(year, month + 1, day), true);
                return;
            default:
                // The cast throws unless the target matches the kind given at construction.
                RepeatFragment repeatFragment = (RepeatFragment)target;
                // The picker of the "end_date" tag sets the repeat end.
                repeatFragment.entry.entryModel.endDate.updateValue(new DateValue(year, month + 1, day), true);
                return;
        }
    }
}
