/*
 * Abstract ValidatingAction carrying three public fields: an AmountViewModel, an EntryEditState
 * and a LoginFormValidator.
 */
package app.dialogs;

import app.amount.binding.AmountViewModel;
import welcome.LoginFormValidator;
import app.validation.ValidatingAction;

public abstract class EntryStateHolder extends ValidatingAction {
    public AmountViewModel stateHolder;
    public EntryEditState entryModel;
    public LoginFormValidator sourceHolder;
}
