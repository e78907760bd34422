/*
 * Reacts to changes in the edit form's bindable fields, with action naming the field. Action 0
 * recomputes the converted-amount rows. Actions 1 to 3 handle category, tags and account, and any
 * other value handles the date. For each of these fields, a value that is not enabled is copied
 * into its widget. An enabled account instead calls syncCurrency, and an enabled date may update
 * the start date.
 */
package app.dialogs;

import androidx.databinding.Observable;

import app.format.AmountFormatter;
import app.pdf.ViewUtils;
import app.time.DateValue;
import app.ui.widgets.DatePickerView;
import app.validation.BindableValue;
import ui.Account2;
import ui.Amount;

import java.math.BigDecimal;
import java.util.List;

public final class FormFieldCallback extends Observable.OnPropertyChangedCallback {

    public final int action;
    public final EditEntryFragment fragment;

    public FormFieldCallback(EditEntryFragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onPropertyChanged(Observable observable, int i) {
        boolean areEqual;
        switch (this.action) {
            case 0:
                EditEntryFragment fragment = this.fragment;
                Account2 account2 = new Account2(fragment.getActivity(), (String) fragment.entry.accountField.b);
                // 0 and 8 are View.VISIBLE and View.GONE. The account row shows when the account
                // has a currency whose name differs from the entry currency.
                fragment.binding.amountInAccountLayout.setVisibility((account2.currency != null && !account2.currency.name.equals(((Amount) fragment.entry.stateHolder.currencyField.b).name)) ? 0 : 8);
                if (account2.currency != null) {
                    // The text is refreshed whenever the account has a currency, even if the row
                    // was just hidden.
                    fragment.binding.amountInAccountText.setText(AmountFormatter.formatInAccountCurrency(((BigDecimal) fragment.entry.stateHolder.sourceField.b).abs(), (Amount) fragment.entry.stateHolder.currencyField.b, account2.currency, fragment.formatter));
                }
                if (account2.currency != null) {
                    Amount mainCurrency = new Amount(fragment.preferences.currentUser.getCurrencySettings());
                    // This overrides the rule above. For example, with an entry in USD, an account
                    // in EUR and EUR as main currency, the row is first shown and then hidden
                    // here.
                    if (account2.currency.name.equals(mainCurrency.name)) {
                        fragment.binding.amountInAccountLayout.setVisibility(8);
                    }
                }
                // A second Account2 is built for the same id; its currency may be null and is
                // passed to the formatter as is.
                Amount currency = new Account2(fragment.getActivity(), (String) fragment.entry.accountField.b).currency;
                Amount mainCurrency = new Amount(fragment.preferences.currentUser.getCurrencySettings());
                // areEqual is true only when the entry currency is set and matches the main
                // currency by name, so an unset entry currency shows the main-currency row.
                if (fragment.entry.stateHolder.currencyField.b != null && mainCurrency.name.equals(((Amount) fragment.entry.stateHolder.currencyField.b).name)) {
                    areEqual = true;
                } else {
                    areEqual = false;
                }
                fragment.binding.amountInMainLayout.setVisibility(ViewUtils.visibleOrGone(!areEqual));
                if (!areEqual) {
                    fragment.binding.amountInMainText.setText(AmountFormatter.formatInMainCurrency(((BigDecimal) fragment.entry.stateHolder.sourceField.b).abs(), (Amount) fragment.entry.stateHolder.currencyField.b, mainCurrency, currency, fragment.formatter));
                    break;
                }
                break;
            case 1:
                EditEntryFragment fragment2 = this.fragment;
                BindableValue bindableValue = fragment2.entry.categoryField;
                // A category that is not enabled is mirrored into the list with selectItem and
                // false.
                if (!bindableValue.enabled) {
                    fragment2.binding.categoriesList.selectItem((String) bindableValue.b, false);
                    break;
                }
                break;
            case 2:
                EditEntryFragment fragment3 = this.fragment;
                BindableValue bindableValue2 = fragment3.entry.tagsField;
                if (!bindableValue2.enabled) {
                    // The selection is cleared before refilling, so removed tags become
                    // unselected, and a null value leaves nothing selected.
                    fragment3.binding.tagsList.selectedIds.clear();
                    if (bindableValue2.b != null) fragment3.binding.tagsList.selectedIds.addAll((List) bindableValue2.b);
                    fragment3.binding.tagsList.refresh();
                    break;
                }
                break;
            case 3:
                EditEntryFragment fragment4 = this.fragment;
                BindableValue bindableValue3 = fragment4.entry.accountField;
                if (!bindableValue3.enabled) {
                    fragment4.binding.accountsList.selectItem((String) bindableValue3.b, false);
                    break;
                } else {
                    // An enabled account change is not mirrored into the list; it calls
                    // syncCurrency instead.
                    fragment4.syncCurrency();
                    break;
                }
            default:
                EditEntryFragment fragment5 = this.fragment;
                BindableValue bindableValue4 = fragment5.entry.dateField;
                if (!bindableValue4.enabled) {
                    ((DatePickerView) fragment5.binding.dateItem.getChildView()).setDate((DateValue) fragment5.entry.dateField.b);
                    break;
                } else if (!fragment5.entry.repeating) {
                    fragment5.entry.entryModel.startDate.updateValue(bindableValue4.b, true);
                    break;
                }
                break;
        }
    }
}
