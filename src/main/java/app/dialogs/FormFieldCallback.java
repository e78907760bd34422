package app.dialogs;

import androidx.databinding.Observable;

import app.formatting.AmountFormatter;
import app.pdf.ViewUtils;
import app.time.DateHolder;
import app.ui.widgets.DatePickerView;
import app.validation.BindableValue;
import ui.Account2;
import ui.Currency;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reacts to changes of one form field, chosen by action. 0 updates the conversion rows, 1 the
 * category, 2 the tag list from repeatEndField, 3 the account, and any other value the date.
 */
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
                // 0 and 8 are View.VISIBLE and View.GONE. The row shows only for a convertible
                // account whose currency differs from the entry's currency.
                fragment.binding.conversionView.setVisibility((account2.convertible && !account2.currency.name.equals(((Currency) fragment.entry.stateHolder.currency.b).name)) ? 0 : 8);
                if (account2.convertible) {
                    fragment.binding.conversionText.setText(AmountFormatter.formatConversion(((BigDecimal) fragment.entry.stateHolder.amount.b).abs(), (Currency) fragment.entry.stateHolder.currency.b, account2.currency, fragment.amountFormat));
                }
                if (account2.currency != null) {
                    fragment.settings.getMainCurrency();
                    // Runs after the line above, so an account in the main currency always hides
                    // the conversion row.
                    if (account2.currency.name.equals(fragment.settings.getMainCurrency().name)) {
                        fragment.binding.conversionView.setVisibility(8);
                    }
                }
                Currency currency = new Account2(fragment.getActivity(), (String) fragment.entry.accountField.b).currency;
                // A null entry currency counts as different, so the main-conversion row is shown.
                if (fragment.entry.stateHolder.currency.b != null && fragment.settings.getMainCurrency().name.equals(((Currency) fragment.entry.stateHolder.currency.b).name)) {
                    areEqual = true;
                } else {
                    areEqual = false;
                }
                fragment.binding.mainConversionView.setVisibility(ViewUtils.visibleOrGone(!areEqual));
                if (!areEqual) {
                    fragment.binding.mainConversionText.setText(AmountFormatter.formatMainConversion(((BigDecimal) fragment.entry.stateHolder.amount.b).abs(), (Currency) fragment.entry.stateHolder.currency.b, fragment.settings.getMainCurrency(), currency, fragment.amountFormat));
                    break;
                }
                break;
            case 1:
                EditEntryFragment fragment2 = this.fragment;
                BindableValue bindableValue = fragment2.entry.categoryField;
                // Only changes not made by the user are pushed into the list, with false as the
                // second argument. User picks are not pushed back.
                if (!bindableValue.userChange) {
                    fragment2.binding.categoryList.selectItem((String) bindableValue.b, false);
                    break;
                }
                break;
            case 2:
                EditEntryFragment fragment3 = this.fragment;
                BindableValue bindableValue2 = fragment3.entry.repeatEndField;
                if (!bindableValue2.userChange) {
                    fragment3.binding.tagList.selectItems((List) bindableValue2.b, false);
                    break;
                }
                break;
            case 3:
                EditEntryFragment fragment4 = this.fragment;
                BindableValue bindableValue3 = fragment4.entry.accountField;
                if (!bindableValue3.userChange) {
                    fragment4.binding.accountList.selectItem((String) bindableValue3.b, false);
                    break;
                } else {
                    // When the user picks an account, syncCurrency runs.
                    fragment4.syncCurrency();
                    break;
                }
            default:
                EditEntryFragment fragment5 = this.fragment;
                BindableValue bindableValue4 = fragment5.entry.dateField;
                if (!bindableValue4.userChange) {
                    ((DatePickerView) fragment5.binding.dateView.getChildView()).setDate(((DateHolder) fragment5.entry.dateField.b).toDateValue());
                    break;
                } else if (!fragment5.entry.repeating) {
                    fragment5.entry.entryModel.startDate.updateValue(((DateHolder) bindableValue4.b).toDateValue(), true);
                    break;
                }
                break;
        }
    }
}
