package app.dialogs;

import app.validation.BindableValue;
import app.validation.ValidatingAction;

/**
 * Holds one BindableValue per form field, so each field's validation state can be bound on its
 * own. All of them are final and are created with the object.
 */
public final class EntryEditState extends ValidatingAction {
    public final BindableValue amountState = new BindableValue();
    public final BindableValue currencyState = new BindableValue();
    public final BindableValue accountState = new BindableValue();
    public final BindableValue transferAccountState = new BindableValue();
    public final BindableValue categoryState = new BindableValue();
    public final BindableValue dateState = new BindableValue();
    public final BindableValue noteState = new BindableValue();
    public final BindableValue repeatState = new BindableValue();
    public final BindableValue tagsState = new BindableValue();
}
