/*
 * Passes each date the picker reports to the entry form's date field, along with whether the user
 * made the change.
 */
package events;

import app.dialogs.EntryFormState;
import app.time.DateValue;
import app.ui.widgets.DateChangeListener;

/** Kind 11: the entry form's date follows its date picker. */
public final class ModelCallback implements DateChangeListener {
    public final Object target;
    public final int kind;

    public ModelCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target must be an EntryFormState, or the cast throws ClassCastException.
     */
    @Override
    public void onDateChanged(DateValue date, boolean fromUser) {
        ((EntryFormState) target).dateField.updateValue(date, fromUser);
    }
}
