/*
 * Drives a form for an entry with an amount and currency, a source account, a destination account
 * (each with its own exchange rate), a date and a repeat setting, all held in the shared
 * EntryFormState entry. onCreateView binds the layout to entry, builds both horizontal account
 * lists and wires click listeners whose integer codes select an action. It then registers change
 * callbacks on entry's observable fields and fires notifyChange on each, so the views show the
 * current state. Results from picker activities come back through onActivityResult, which writes
 * into those same fields and lets the callbacks refresh the display. onDestroyView removes every
 * callback again, since the fields would otherwise keep references to this fragment after its view
 * is gone.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.ExpenseSummaryBinding;
import app.databinding.TransactionFormBinding;
import app.dialog.DatePickerFragment;
import app.filter.AccountListQuery;
import app.format.AmountFormatter;
import app.items.ItemBase;
import app.items.ScheduledItem;
import horizontallist.ListItem;
import app.maps.internal.CoroutineUtils;
import app.pdf.MoneyFormatter;
import app.pdf.ViewUtils;
import app.keypad.KeypadSettings;
import app.ui.widgets.DatePickerListener;
import app.ui.widgets.DatePickerView;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.widgets.BottomToolbar;
import com.garlalio.android.expensoor.widgets.harmonica.DateViewItem;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import ui.Account2;
import ui.ActivityTargetWrapper;
import ui.Amount;
import app.time.DateValue;
import java.math.BigDecimal;

/**
 * entry, harmonica, formatter, numberFormatter, currencyRepository, preferences, dataBinding,
 * restoreState and setupToolbar are inherited rather than declared here.
 */
public class EditTransactionFragment extends EntryBaseFragment {

    /**
     * Shared listener with code 2, attached to the currency symbol. The other
     * EntryActionClickListener instances created in onCreateView use codes 0, 1 and 3 to 6.
     */
    public final EntryActionClickListener onClickListener = new EntryActionClickListener(this, 2);
    public BottomToolbar bottomToolbar;

    /**
     * The source and destination account pickers are built in onCreateView. onActivityResult
     * appends newly chosen accounts to them, and getAccountState checks them before using its
     * cache.
     */
    public HorizontalListView fromAccountsList;
    public HorizontalListView toAccountsList;
    public DateViewItem dateItem;

    public ExpenseSummaryBinding binding;

    /**
     * Each callback is kept in a field so onDestroyView can remove the exact instance that
     * onCreateView registered; a fresh instance would not match and would stay registered.
     */
    public FieldChangeCallback amountListener;

    public FieldChangeCallback currencyListener;

    public FieldChangeCallback fromAccountListener;

    public FieldChangeCallback toAccountListener;

    public FieldChangeCallback toAmountListener;

    public FieldChangeCallback reminderListener;

    public EditTransactionFragment() {
    }

    public TextView currencySymbolView;
    /**
     * Cache keyed by account id only, filled by getAccountState for ids that appear in either
     * list. The same id in both lists therefore maps to one shared Account2, and nothing in this
     * class removes entries.
     */
    public final java.util.HashMap<String, Account2> accountStates = new java.util.HashMap<>();

    /**
     * Called as child fragments attach. A DatePickerFragment tagged "date" whose tag also equals
     * the form picker's dialogTag gets a DatePickerListener bound to that picker, so a chosen date
     * reaches the form view.
     */
    @Override
    public void attachFragment(Fragment fragment) {
        super.attachFragment(fragment);
        if ("date".equals(fragment.getTag())) {
            DatePickerView datePickerView = binding.dateItem.datePicker;
            if(datePickerView.dialogTag.equals(fragment.getTag())) {
                final DatePickerFragment datePickerFragment = (DatePickerFragment) fragment;
                datePickerFragment.dateSetListener = new DatePickerListener(datePickerView, 0);
            }
        }
    }

    /**
     * Routes picker results by request code: 1 and 2 are source and destination account choices, 5
     * is a currency, and 6 and 7 are manual exchange rates for the source and destination sides.
     * Any result other than RESULT_OK falls through, so a cancelled picker changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (1 == requestCode) {
                // The id is written before the rate, so anything reacting to the rate write
                // already sees the new account. The rate comes from resolveExchangeRate for the
                // form currency and an Account2 built from the returned id.
                String accountId = data.getStringExtra("account_id");

                entry.accountField.setValue(accountId,false);
                entry.formatOptions.setValue(AddEntryActivity.resolveExchangeRate((Amount) ((Amount) entry.stateHolder.currencyField.value), new Account2(this.getActivity(), accountId)),true);
                harmonica.collapse();
                // The returned id is appended to fromAccountsList so the chosen account appears in
                // the list. The harmonica is collapsed before the append and refreshed after it.
                fromAccountsList.addItem(accountId);
                harmonica.refresh();
            }
            else if (requestCode == 2) {
                // Mirrors request 1 for the destination side: sourceHolder.passwordState holds the
                // destination account id (it is the field bound to toAccountsList) and
                // sourceHolder.state holds its rate Amount.
                String accountId = data.getStringExtra("account_id");

                entry.sourceHolder.passwordState.setValue(accountId,false);
                entry.sourceHolder.state.setValue(AddEntryActivity.resolveExchangeRate((Amount) ((Amount) entry.stateHolder.currencyField.value), new Account2(this.getActivity(), accountId)),true);
                harmonica.collapse();
                toAccountsList.addItem(accountId);
                harmonica.refresh();
            } else if (5 == requestCode) {
                // The "currency" extra is deserialized as an Amount and replaces the form
                // currency.
                final Amount amount = (Amount) data.getSerializableExtra("currency");
                entry.stateHolder.currencyField.setValue(amount,true);
            } else if (6 == requestCode) {
                // The keypad returns KeypadSettings whose value is a ScheduledItem; that item's
                // amount becomes the new rate.
                KeypadSettings settings = (KeypadSettings) data.getSerializableExtra("settings");
                ItemBase billingCycle = (ScheduledItem) settings.value;

                // The stored Amount is cloned and replaced rather than edited in place, so
                // setValue receives a new object and the previous one stays unchanged. For
                // example, a keypad value of 1.25 gives a copy with rate 1.25 and manualRate true,
                // and that copy is stored.
                final Amount amount = ((Amount) entry.formatOptions.value).clone();
                amount.manualRate = true;
                amount.rate = billingCycle.amount;
                entry.formatOptions.setValue(amount, true);
            } else if (7 == requestCode) {
                KeypadSettings settings = (KeypadSettings) data.getSerializableExtra("settings");
                ItemBase billingCycle = (ScheduledItem) settings.value;

                // Same steps as request 6, applied to the destination rate in sourceHolder.state.
                final Amount amount = ((Amount) entry.sourceHolder.state.value).clone();
                amount.manualRate = true;
                amount.rate = billingCycle.amount;

                entry.sourceHolder.state.setValue(amount, true);
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_transaction, container, false);
        // hand the entry to the generated binding and schedule a rebind
        TransactionFormBinding bindingImpl = (TransactionFormBinding) binding;
        bindingImpl.stateHolder = entry;
        // The flag bit 2L is OR-ed in under the binding's own lock, which keeps the update
        // consistent with a rebind running on another thread. notifyPropertyChanged(1) and
        // requestRebind then schedule the refresh.
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 2L;
        }
        bindingImpl.notifyPropertyChanged(1);
        bindingImpl.requestRebind();

        View view = binding.getRoot();

        harmonica = (HarmonicaView) view.findViewById(R.id.harmonica);
        LinearLayout fromAccountsLayout = (LinearLayout) view.findViewById(R.id.lFromAccounts);
        CoroutineUtils.configure(fromAccountsLayout);
        fromAccountsList = new HorizontalListView(getActivity());
        fromAccountsList.setDataAdapter(new AccountListQuery(getActivity(), getChildFragmentManager()));
        // Only one account can be selected at a time. The SearchResultListener codes 0 and 1 tell
        // the source list from the destination list.
        fromAccountsList.setOnlyOneSelected(true);
        fromAccountsList.addListener(new SearchResultListener(this,0));
        fromAccountsList.setOnListElementClicked(new ElementClickListener(this, fromAccountsList));
        LinearLayout list = ((LinearLayout) fromAccountsLayout.findViewById(R.id.horizontalListContainer));
        list.addView(fromAccountsList);


        HarmonicaHorizontalListGroupView secondList = binding.primaryListGroup;
        // Links the list to entry.accountField, the same field onActivityResult writes for request
        // 1.
        secondList.bind(fromAccountsList, entry.accountField);
        // In night mode every group uses the same grey; in day mode each group (1, 2 and 3) gets
        // its own color.
        secondList.setBackgroundColorResId(getResources().getColor( ViewUtils.isNightMode(getActivity()) ?
                                R.color.telbelia_grey_4 :
                                R.color.add_transaction_group_1));

        if (ViewUtils.isNightMode(getActivity())) {
            secondList.applyTitleColor(getActivity(), R.color.telbelia_grey_ab);
            secondList.applyIconColor(getActivity(), R.color.telbelia_grey_ab);
        }

        // The add button uses code 0 on the source group and code 1 on the destination group.
        secondList.setOnAddButtonClickListener(new EntryActionClickListener(this, 0));

        LinearLayout toAccountsLayout = (LinearLayout) view.findViewById(R.id.lToAccounts);
        CoroutineUtils.configure(toAccountsLayout);
        toAccountsList = new HorizontalListView(getActivity());
        toAccountsList.setOnlyOneSelected(true);
        toAccountsList.setDataAdapter(new AccountListQuery(getActivity(), getChildFragmentManager()));
        toAccountsList.addListener(new SearchResultListener(this,1));
        list = ((LinearLayout) toAccountsLayout.findViewById(R.id.horizontalListContainer));
        list.addView(toAccountsList);

        HarmonicaHorizontalListGroupView thirdList = binding.secondaryListGroup;
        thirdList.bind(toAccountsList, entry.sourceHolder.passwordState);
        thirdList.setBackgroundColorResId(getResources().getColor(
                ViewUtils.isNightMode(getActivity()) ?
                        R.color.telbelia_grey_4 :
                        R.color.add_transaction_group_2));

        if (ViewUtils.isNightMode(getActivity())) {
            thirdList.applyTitleColor(getActivity(), R.color.telbelia_grey_ab);
            thirdList.applyIconColor(getActivity(), R.color.telbelia_grey_ab);
        }

        thirdList.setOnAddButtonClickListener(new EntryActionClickListener(this, 1));

        DateViewItem lastSection = binding.dateItem;
        if (ViewUtils.isNightMode(getActivity())) {
            lastSection.applyTextColor(getActivity(), R.color.telbelia_grey_ab);
        }
        // The date section receives its background color, a wrapper around this fragment, the
        // child fragment manager and the current value of entry.dateField.
        lastSection.init(getResources().getColor( ViewUtils.isNightMode(getActivity()) ? R.color.telbelia_grey_4 : R.color.add_transaction_group_3), new ActivityTargetWrapper(this),
                getChildFragmentManager(), (DateValue) entry.dateField.value);

        dateItem = binding.dateItem;

        bottomToolbar = binding.bottomToolbar;
        // Items 1 and 5 are hidden before setupToolbar receives the toolbar.
        bottomToolbar.hideItem(1);
        bottomToolbar.hideItem(5);
        setupToolbar(binding.secondItem, binding.gridGroup, binding.bottomToolbar);

        currencySymbolView = (TextView) view.findViewById(R.id.tvCurrSymbol);
        TextView amountView = (TextView) view.findViewById(R.id.tvAmount);

        final LinearLayout firstSection = (LinearLayout) binding.firstDivider;
        LinearLayout currencyFormatLayout = (LinearLayout) firstSection.findViewById(R.id.horizontalListContainer);

        LinearLayout nullLayout = (LinearLayout) firstSection.findViewById(R.id.lExchangeRateSection);
        TextView tvFormattedText = (TextView) firstSection.findViewById(R.id.tvExchangeRateText);
        TextView tvRate = (TextView) firstSection.findViewById(R.id.tvExchangeRate);
        // The rate text in the first section uses code 3, and the matching view in the second
        // section uses code 5.
        tvRate.setOnClickListener(new EntryActionClickListener(this, 3));

        binding.iconImage.setOnClickListener(new EntryActionClickListener(this, 4));
        binding.iconImage.setColorFilter(getResources().getColor(  ViewUtils.isNightMode(getActivity()) ? R.color.telbelia_bg_creamy_dark : R.color.telbelia_red));

        final LinearLayout secondSection = (LinearLayout) binding.secondDivider;

        LinearLayout currencyTo = (LinearLayout) secondSection.findViewById(R.id.horizontalListContainer);
        LinearLayout nullLayout2 = (LinearLayout) secondSection.findViewById(R.id.lExchangeRateSection);
        TextView tvFormattedText2 = (TextView) secondSection.findViewById(R.id.tvExchangeRateText);
        TextView tvRate2 = (TextView) secondSection.findViewById(R.id.tvExchangeRate);
        tvRate2.setOnClickListener(new EntryActionClickListener(this, 5));

        amountView.setOnClickListener(new EntryActionClickListener(this, 6));
        currencySymbolView.setOnClickListener(onClickListener);

        CoroutineUtils.configure((LinearLayout) view.findViewById(R.id.lOuter));

        // Callback codes by field: 1 for stateHolder.sourceField, 2 for formatOptions, 3 for
        // accountField, 4 for sourceHolder.passwordState, 5 for sourceHolder.state and 0 for
        // dateField. An EntryFieldObserver with code 3 watches entryModel.frequency.
        this.amountListener = new FieldChangeCallback(this, 1);
        this.currencyListener = new FieldChangeCallback(this, 2);
        this.fromAccountListener = new FieldChangeCallback(this, 3);
        this.toAccountListener = new FieldChangeCallback(this, 4);
        this.toAmountListener = new FieldChangeCallback(this, 5);
        this.reminderListener = new FieldChangeCallback(this, 0);
        entry.stateHolder.sourceField.addOnPropertyChangedCallback(amountListener);
        entry.formatOptions.addOnPropertyChangedCallback(currencyListener);
        entry.accountField.addOnPropertyChangedCallback(fromAccountListener);
        entry.sourceHolder.passwordState.addOnPropertyChangedCallback(toAccountListener);
        entry.sourceHolder.state.addOnPropertyChangedCallback(toAmountListener);
        entry.dateField.addOnPropertyChangedCallback(reminderListener);
        this.dataBinding = new EntryFieldObserver(this, 3);
        entry.entryModel.frequency.addOnPropertyChangedCallback(this.dataBinding);

        // Runs after the callbacks are registered and before the forced notifications, so restored
        // values reach the views through the same path as live edits.
        restoreState(savedInstanceState);

        // An entry that is not yet validated opens with the first item expanded.
        if (!entry.validated) {
            binding.harmonica.open(binding.firstItem);
        }

        // Registering an observable callback does not replay the current value, so each field is
        // notified once here. Without this, the views would stay empty until the first edit.
        entry.stateHolder.sourceField.notifyChange();
        entry.stateHolder.currencyField.notifyChange();
        entry.accountField.notifyChange();
        entry.formatOptions.notifyChange();
        entry.dateField.notifyChange();
        entry.sourceHolder.state.notifyChange();
        entry.sourceHolder.passwordState.notifyChange();
        entry.entryModel.frequency.notifyChange();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        entry.stateHolder.sourceField.removeOnPropertyChangedCallback(amountListener);
        entry.formatOptions.removeOnPropertyChangedCallback(currencyListener);
        entry.accountField.removeOnPropertyChangedCallback(fromAccountListener);
        entry.sourceHolder.passwordState.removeOnPropertyChangedCallback(toAccountListener);
        entry.sourceHolder.state.removeOnPropertyChangedCallback(toAmountListener);
        entry.dateField.removeOnPropertyChangedCallback(reminderListener);
        entry.entryModel.frequency.removeOnPropertyChangedCallback(this.dataBinding);

    }

    /**
     * Shows firstLayout only when the source account has a currency that differs from both the
     * form currency and the main currency. Example: form GBP, account USD, main EUR gives visible;
     * form GBP, account USD, main USD is made visible by the first check and then hidden by the
     * main-currency check. The Account2 is rebuilt from the stored id on each call rather than
     * taken from the cache.
     */
    public static void updateAmountDisplay(EditTransactionFragment fragment) {
        final Account2 account = new Account2(fragment.getActivity(),
                ((String) fragment.entry.accountField.value));

        fragment.binding.firstLayout.setVisibility(account.currency != null && !account.currency.name.equals(((Amount) fragment.entry.stateHolder.currencyField.value).name) ? View.VISIBLE : View.GONE);

        if(account.currency != null)
            fragment.binding.firstText.setText(AmountFormatter.formatInAccountCurrency(((BigDecimal) fragment.entry.stateHolder.sourceField.value).abs(), ((Amount) fragment.entry.stateHolder.currencyField.value), account.currency, fragment.formatter));

        if (account.currency != null) {
            fragment.mainCurrency();
            if (account.currency.name.equals(
                    fragment.mainCurrency().name)) {
                fragment.binding.firstLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides secondLayout when the form currency is non-null and has the same name as the main
     * currency. Otherwise it shows the absolute amount formatted into the main currency, with the
     * account currency also passed to the formatter. Example: main EUR with form EUR is hidden,
     * and main EUR with form USD is shown.
     */
    public static void updateConvertedAmount(EditTransactionFragment fragment) {
        final Account2 account = new Account2(fragment.getActivity(),
                ((String) fragment.entry.accountField.value));

        boolean isZeroExchangeRate = (((Amount) fragment.entry.stateHolder.currencyField.value) != null &&
                fragment.mainCurrency().name.equals(((Amount) fragment.entry.stateHolder.currencyField.value).name));

        final Amount currentCurrency = account.currency;
        fragment.binding.secondLayout.setVisibility(ViewUtils.visibleOrGone(!isZeroExchangeRate));

        if (isZeroExchangeRate)
            return;

        fragment.binding.secondText.setText(
                AmountFormatter.formatInMainCurrency(((BigDecimal) fragment.entry.stateHolder.sourceField.value).abs(),
                        ((Amount) fragment.entry.stateHolder.currencyField.value), fragment.mainCurrency(),
                        currentCurrency, fragment.formatter));

    }

    /** The user's main currency. */
    public final Amount mainCurrency() {
        // A new Amount is built on every call from the current user's currency settings, so
        // comparisons always use the latest setting and no instance is shared between callers.
        return new Amount(preferences.currentUser.getCurrencySettings());
    }

    @Override
    public void setEntry(EntryFormState entry) {
        this.entry = entry;
    }

    /**
     * For an id the list does not contain, this returns a fresh Account2 that is not cached. For a
     * listed id, it returns the cached one, creating it on first use.
     */
    public final Account2 getAccountState(HorizontalListView accountList, String id) {
        ListItem decoratedListItem = accountList.findItem(id);
        if (null == decoratedListItem) {
            return new Account2(getActivity(), id);
        }
        // the account state is created lazily and cached per listed account
        return accountStates.computeIfAbsent(id, key -> new Account2(getActivity(), key));
    }

    /**
     * Callers pass tvExchangeRate, tvExchangeRateText and tvAmountInAccountCurrency in that order.
     * The first view gets the rate, the third an "amount = converted amount" line, and the second
     * the localized notice.
     */
    public final void updateExchangeTexts(TextView symbol, TextView text, TextView rate,
                                     Amount sourceAmount, Account2 destAccount) {
        symbol.setText(MoneyFormatter.formatWithAdaptivePrecision(numberFormatter,
                sourceAmount.rate));
        // The left side is the absolute form amount in the form currency. The right side is the
        // absolute result of r1_2.M on the signed amount and the rate, formatted in the
        // destination account's currency.
        rate.setText(formatter.formatCurrencyItem(
                ((BigDecimal) entry.stateHolder.sourceField.value).abs(), ((Amount) entry.stateHolder.currencyField.value))
                + " = " + formatter.formatCurrencyItem(
                r1_2.M(((BigDecimal) entry.stateHolder.sourceField.value), sourceAmount.rate).abs(), destAccount.currency));

        // destAccount.currency must be non-null here; both callers already read its name before
        // calling. Symbols are looked up by currency name through currencyRepository.
        final String currency = ((Amount) entry.stateHolder.currencyField.value).name;
        String currencySymbol = currencyRepository.getWidget(currency).symbol;
        String accountName = destAccount.name;
        String destCurrency = destAccount.currency.name;
        String destCurrencySymbol = currencyRepository.getWidget(destCurrency).symbol;

        text.setText(getActivity().getResources().getString(R.string.transaction_add_edit_exchange_notice,
                currency, currencySymbol, accountName, destCurrency, destCurrencySymbol));
    }

    /**
     * Section 0 reads firstItem and the source account and rate. Any other value reads thirdItem,
     * but only 1 has a case, so section 2 finds the views and changes nothing.
     */
    public final void updateExchangeRateSection(int section) {
        View item = section == 0 ? binding.firstItem.getChildView() :
                binding.thirdItem.getChildView();
        final View exchangeRateSection = (LinearLayout) item.findViewById(R.id.lExchangeRateSection);
        final TextView tvRate = (TextView) item.findViewById(R.id.tvExchangeRate);
        final TextView tvFormattedText = (TextView) item.findViewById(R.id.tvExchangeRateText);
        final TextView rateAmount = (TextView) item.findViewById(R.id.tvAmountInAccountCurrency);

        switch (section) {
            case 0:

                // With no account selected, the exchange section is hidden and nothing else is
                // read.
                if (null == ((String) entry.accountField.value)) {
                    exchangeRateSection.setVisibility(View.GONE);
                    return;
                }

                final Account2 currentAccount = getAccountState(fromAccountsList, ((String) entry.accountField.value));

                // The section is shown only when the account's currency name differs from the form
                // currency name. Example: form USD with a EUR source account shows the
                // formatOptions rate, and form USD with a USD account hides it.
                if (currentAccount.currency.name.equals(
                        ((Amount) entry.stateHolder.currencyField.value).name)) {
                    exchangeRateSection.setVisibility(View.GONE);
                } else {
                    updateExchangeTexts(tvRate, tvFormattedText, rateAmount, ((Amount) entry.formatOptions.value),
                            getAccountState(fromAccountsList, ((String) entry.accountField.value)));
                    exchangeRateSection.setVisibility(View.VISIBLE);
                }

                break;
            case 1:

                // Same rules as section 0, using the destination account id and the
                // sourceHolder.state rate.
                if (null == ((String) entry.sourceHolder.passwordState.value)) {
                    exchangeRateSection.setVisibility(View.GONE);
                    return;
                }

                final Account2 toAccount = getAccountState(toAccountsList,
                        ((String) entry.sourceHolder.passwordState.value));

                if (toAccount.currency.name.equals(
                        ((Amount) entry.stateHolder.currencyField.value).name)) {
                    exchangeRateSection.setVisibility(View.GONE);
                } else {
                    updateExchangeTexts(tvRate, tvFormattedText, rateAmount,
                            ((Amount) entry.sourceHolder.state.value),
                            getAccountState(toAccountsList, ((String) entry.sourceHolder.passwordState.value)));
                    exchangeRateSection.setVisibility(View.VISIBLE);
                }

                break;
        }
    }
}
