package app.dialogs;

import app.validation.BindableValue;
import app.validation.ValidatingAction;

/**
 * The repeat rule of an entry being edited, one BindableValue per part of the rule, so each can be
 * bound on its own. All of them are final and are created with the object.
 */
public final class EntryEditState extends ValidatingAction {
    public final BindableValue frequency = new BindableValue();
    public final BindableValue interval = new BindableValue();
    public final BindableValue startDate = new BindableValue();
    public final BindableValue endType = new BindableValue();
    public final BindableValue endDate = new BindableValue();
    public final BindableValue count = new BindableValue();
    public final BindableValue byWeekDay = new BindableValue();
    public final BindableValue byMonthDay = new BindableValue();
    public final BindableValue bySetPosition = new BindableValue();
}
