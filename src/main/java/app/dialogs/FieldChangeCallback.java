/*
 * Reacts to changes of EditTransactionFragment's entry fields, with the kind chosen at
 * construction selecting the reaction. The cases cover the date, the amount and currency, the
 * source account, the target account, and anything else, which only refreshes both exchange rate
 * sections. The two account branches mirror each other, and each keeps the opposite account list
 * from offering the account just picked.
 */
package app.dialogs;

import androidx.databinding.Observable;

import com.google.android.gms.internal.play_billing.r1_2;

import app.filter.AccountListQuery;
import app.time.DateValue;
import ui.Amount;
import ui.CurrencyRecord;
import app.ui.extras.HarmonicaHeaderView;

public final class FieldChangeCallback extends Observable.OnPropertyChangedCallback {
    public final int kind;
    public final EditTransactionFragment fragment;

    public FieldChangeCallback(EditTransactionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onPropertyChanged(Observable sender, int propertyId) {
        switch (kind) {
            case 0: {
                EditTransactionFragment f0 = fragment;
                // A disabled date field is only shown in the date header, as a new DateValue when
                // it is null. An enabled one is copied into the repeat rule's start date until the
                // entry is validated.
                if (!f0.entry.dateField.enabled)
                    ((HarmonicaHeaderView) f0.dateItem.getChildView()).setDate(f0.entry.dateField.value == null ? new DateValue() : (DateValue) f0.entry.dateField.value);
                else if (!f0.entry.validated)
                    f0.entry.entryModel.startDate.updateValue(f0.entry.dateField.value, true);
                break;
            }
            case 1: {
                EditTransactionFragment f1 = fragment;
                // Kinds 1 and 2 run the same refresh: the amount display, the converted amount,
                // then both exchange rate sections.
                EditTransactionFragment.updateAmountDisplay(f1);
                EditTransactionFragment.updateConvertedAmount(f1);
                f1.updateExchangeRateSection(0);
                f1.updateExchangeRateSection(1);
                break;
            }
            case 2: {
                EditTransactionFragment f2 = fragment;
                EditTransactionFragment.updateAmountDisplay(f2);
                EditTransactionFragment.updateConvertedAmount(f2);
                f2.updateExchangeRateSection(0);
                f2.updateExchangeRateSection(1);
                break;
            }
            case 3: {
                EditTransactionFragment f3 = fragment;
                String currentAccountId;
                // A disabled account field is pushed into the source list with false, and the rate
                // sections are refreshed. Otherwise a cleared account clears formatOptions, and a
                // set one stores a copy of the currency Amount whose amount is r1_2.M of the
                // repository rate and the account currency's amount. Cloning leaves the Amount
                // held in currencyField untouched.
                if (!f3.entry.accountField.enabled) {
                    currentAccountId = f3.entry.accountField.value != null ? (String) f3.entry.accountField.value : null;
                    f3.fromAccountsList.setSelectedId(currentAccountId, false);
                    f3.updateExchangeRateSection(0);
                    f3.updateExchangeRateSection(1);
                } else if (f3.entry.accountField.value == null)
                    f3.entry.formatOptions.updateValue(null, true);
                else {
                    CurrencyRecord mainCurrency = f3.currencyRepository.getWidget(((Amount) f3.entry.stateHolder.currencyField.value).name);
                    Amount updatedAmount = ((Amount) f3.entry.stateHolder.currencyField.value).clone();
                    updatedAmount.amount = r1_2.M(mainCurrency.rate, f3.getAccountState(f3.fromAccountsList, (String) f3.entry.accountField.value).currency.amount);
                    f3.entry.formatOptions.updateValue(updatedAmount, true);
                }
                // Whichever branch ran, the chosen account is excluded from the target list's
                // adapter ("" when none is chosen). The adapter is then set again so the list
                // takes up the change.
                currentAccountId = (String) f3.entry.accountField.value;
                AccountListQuery accountQuery = (AccountListQuery) f3.toAccountsList.getDataAdapter();
                accountQuery.excludedId = currentAccountId == null ? "" : currentAccountId;
                f3.toAccountsList.setDataAdapter(accountQuery);
                break;
            }
            case 4: {
                EditTransactionFragment f5 = fragment;
                String currentAccountId;
                // Same steps for the target account held in sourceHolder.passwordState, writing to
                // sourceHolder.state and excluding that account from the source list.
                if (!f5.entry.sourceHolder.passwordState.enabled) {
                    currentAccountId = f5.entry.sourceHolder.passwordState.value != null ? (String) f5.entry.sourceHolder.passwordState.value : null;
                    f5.toAccountsList.setSelectedId(currentAccountId, false);
                    f5.updateExchangeRateSection(0);
                    f5.updateExchangeRateSection(1);
                } else if (f5.entry.sourceHolder.passwordState.value == null)
                    f5.entry.sourceHolder.state.updateValue(null, true);
                else {
                    CurrencyRecord mainCurrency = f5.currencyRepository.getWidget(((Amount) f5.entry.stateHolder.currencyField.value).name);
                    Amount updatedAmount = ((Amount) f5.entry.stateHolder.currencyField.value).clone();
                    updatedAmount.amount = r1_2.M(mainCurrency.rate, f5.getAccountState(f5.toAccountsList, (String) f5.entry.sourceHolder.passwordState.value).currency.amount);
                    f5.entry.sourceHolder.state.updateValue(
                            updatedAmount, true);
                }
                currentAccountId = (String) f5.entry.sourceHolder.passwordState.value;
                AccountListQuery accountQuery = (AccountListQuery) f5.fromAccountsList.getDataAdapter();
                accountQuery.excludedId = currentAccountId == null ? "" : currentAccountId;
                f5.fromAccountsList.setDataAdapter(accountQuery);
                break;
            }
            default:
                EditTransactionFragment f6 = fragment;
                f6.updateExchangeRateSection(0);
                f6.updateExchangeRateSection(1);
                break;
        }
    }
}
