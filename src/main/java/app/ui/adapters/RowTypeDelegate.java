/*
 * Maps one viewType, fixed at construction, to a layout, a holder class and an item type: 0 and 1
 * take Account2, 2 takes BankInstitutionCountry, 3 takes BudgetCategoryHolder and any other value
 * takes BudgetLabel. createViewHolder looks up and stores the views on the holder, so binding only
 * sets text and, for some kinds, boundItem. Category rows are bound by bindBudgetCategory. It
 * hosts a nested RecyclerView driven by the category's own DelegateAdapter and toggles a warning
 * from an r1_2.V comparison of summed children against the parent.
 */
package app.ui.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bank.ui.BankConnectionTextHolder;

import budget.BudgetCategoryHolder;
import budget.BudgetChild;
import budget.BudgetLabel;
import budget.BudgetParent;

import app.budget.adapter.NestedListHolder;
import app.budget.adapter.TitleHolder;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.layout.manager.ScrollStateLinearLayoutManager;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import adapter.delegates.AdapterDelegate;
import adapter.delegates.DelegateAdapter;

import adapter.holders.BaseViewHolder;

import app.view.holder.TextViewHolder;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import ui.Account2;
import ui.BudgetRecord;

import views.Inflater;

/**
 * Adapter delegate showing rows of one of several types, chosen by the view type:
 * accounts, bank institution countries, budget categories or budget labels.
 */
public final class RowTypeDelegate implements AdapterDelegate {

    /**
     * Every method switches on this value, so one instance serves a single row kind.
     */
    public final int viewType;

    /**
     * Create a new delegate for one kind of row.
     *
     * @param viewType - type = 0: MatchAccount
     *                   type = 1: BankConnection
     *                   type = 2: BankInstitution
     *                   type = 3: BudgetCategory
     *                   any other type: BudgetLabel
     */
    public RowTypeDelegate(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent) {
        BaseViewHolder holder = null;

        // Each case inflates its own layout and wires its holder's views. The holder class must
        // match the cast made in the bind methods for the same viewType.
        switch (viewType) {
            case 0:
                View accountView = Inflater.inflate(parent, R.layout.adapter_item_review_match_account, parent, false);

                MatchAccountViewHolder accountHolder = new MatchAccountViewHolder(accountView);
                // MatchAccountViewHolder gets its text view here rather than in its own
                // constructor.
                accountHolder.accountName = accountView.findViewById(R.id.tvAccount);
                accountView.findViewById(R.id.lDivider);

                holder = accountHolder;
                break;
            case 1:
                View bankAccountView = Inflater.inflate(parent, R.layout.adapter_item_bank_connection_account, parent, false);

                BankConnectionTextHolder bankAccountHolder = new BankConnectionTextHolder(bankAccountView);
                bankAccountHolder.textView = bankAccountView.findViewById(R.id.tvName);

                holder = bankAccountHolder;
                break;
            case 2:
                View countryView = Inflater.inflate(parent, R.layout.adapter_item_bank_institution_search_group, parent, false);

                TextViewHolder countryHolder = new TextViewHolder(countryView);
                countryHolder.titleView = countryView.findViewById(R.id.tvTitle);

                holder = countryHolder;
                break;
            case 3:
                View categoryView = Inflater.inflate(parent, R.layout.adapter_item_budget_category_container, parent, false);

                NestedListHolder categoryHolder = new NestedListHolder(categoryView);
                categoryHolder.titleText = categoryView.findViewById(R.id.tvCategoryName);
                categoryHolder.childList = categoryView.findViewById(R.id.rvAdapterItems);
                categoryHolder.container = categoryView.findViewById(R.id.lWarning);

                holder = categoryHolder;
                break;
            default:
                View headerItemView = Inflater.inflate(parent, R.layout.adapter_item_budget_label, parent, false);

                TitleHolder headerHolder = new TitleHolder(headerItemView);
                headerHolder.titleText = headerItemView.findViewById(R.id.tvLabel);

                holder = headerHolder;
                break;
        }

        return holder;
    }

    @Override
    public final boolean isForViewType(int position, Object items) {
        // Types 0 and 1 both return true for any Account2 item; each case checks bounds before
        // get, so a stale position yields false.
        switch (viewType) {
            case 0:
                List<?> list = (List<?>) items;
                return position < list.size() && list.get(position) instanceof Account2;
            case 1:
                List<?> bankList = (List<?>) items;
                return position < bankList.size() && bankList.get(position) instanceof Account2;
            case 2:
                List<?> countryList = (List<?>) items;
                return position < countryList.size() && countryList.get(position) instanceof BankInstitutionCountry;
            case 3:
                List<?> categoryList = (List<?>) items;
                return position < categoryList.size() && categoryList.get(position) instanceof BudgetCategoryHolder;
            default:
                List<?> labelList = (List<?>) items;
                return position < labelList.size() && labelList.get(position) instanceof BudgetLabel;
        }
    }

    /**
     * Only the category case delegates; the others set the text directly from the item.
     */
    @Override
    public final void bindViewHolder(Object items, int position, BaseViewHolder holder) {
        switch (viewType) {
            case 0:
                List<Account2> accountList = (List<Account2>) items;
                MatchAccountViewHolder accountHolder = (MatchAccountViewHolder) holder;

                Account2 account = accountList.get(position);

                // Type 0 sets no boundItem, unlike type 1, so a recycled type 0 holder keeps
                // whatever boundItem it had before.
                accountHolder.accountName.setText(account.name);
                break;
            case 1:
                List<Account2> accountList2 = (List<Account2>) items;
                BankConnectionTextHolder bankAccountHolder = (BankConnectionTextHolder) holder;

                Account2 account2 = accountList2.get(position);

                bankAccountHolder.textView.setText(account2.name);
                bankAccountHolder.boundItem = account2;
                break;
            case 2:
                List<BankInstitutionCountry> countryList = (List<BankInstitutionCountry>) items;
                TextViewHolder countryHolder = (TextViewHolder) holder;

                BankInstitutionCountry country = countryList.get(position);

                countryHolder.titleView.setText(country.getName());
                countryHolder.boundItem = country;
                break;
            case 3:
                bindBudgetCategory((List<BudgetCategoryHolder>) items, position, holder, null);
                break;
            default:
                List<BudgetLabel> labelList = (List<BudgetLabel>) items;
                TitleHolder labelHolder = (TitleHolder) holder;

                BudgetLabel label = labelList.get(position);

                labelHolder.titleText.setText(label.label);
                break;
        }
    }

    /**
     * Same as bindViewHolder, except that the payloads reach bindBudgetCategory, which does not
     * read them.
     */
    @Override
    public final void bindViewHolderWithPayloads(Object items, int position, BaseViewHolder holder, List payloads) {
        switch (viewType) {
            case 0:
                List<Account2> accountList = (List<Account2>) items;
                MatchAccountViewHolder accountHolder = (MatchAccountViewHolder) holder;

                Account2 account = accountList.get(position);

                accountHolder.accountName.setText(account.name);
                break;
            case 1:
                List<Account2> accountList2 = (List<Account2>) items;
                BankConnectionTextHolder bankAccountHolder = (BankConnectionTextHolder) holder;

                Account2 account2 = accountList2.get(position);

                bankAccountHolder.textView.setText(account2.name);
                bankAccountHolder.boundItem = account2;
                break;
            case 2:
                List<BankInstitutionCountry> countryList = (List<BankInstitutionCountry>) items;
                TextViewHolder countryHolder = (TextViewHolder) holder;

                BankInstitutionCountry country = countryList.get(position);

                countryHolder.titleView.setText(country.getName());
                countryHolder.boundItem = country;
                break;
            case 3:
                bindBudgetCategory((List<BudgetCategoryHolder>) items, position, holder, payloads);
                break;
            default:
                List<BudgetLabel> labelList = (List<BudgetLabel>) items;
                TitleHolder labelHolder = (TitleHolder) holder;

                BudgetLabel label = labelList.get(position);

                labelHolder.titleText.setText(label.label);
                break;
        }
    }

    /**
     * Runs on every bind: it sets a new ScrollStateLinearLayoutManager and the category's adapter
     * on the nested list, then recomputes the warning from that adapter's items.
     */
    public void bindBudgetCategory(List<BudgetCategoryHolder> items, int position, final BaseViewHolder holder, List payloads) {
        NestedListHolder categoryHolder = (NestedListHolder) holder;
        BudgetCategoryHolder holderItem = items.get(position);

        RecyclerView childList = categoryHolder.childList;
        TextView titleText = categoryHolder.titleText;
        String categoryName = holderItem.categoryName;
        DelegateAdapter childAdapter = holderItem.delegateAdapter;

        // TextUtils.isEmpty is also true for null, so a missing name hides the title.
        if (TextUtils.isEmpty(categoryName)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(holderItem.categoryName);
        }

        childList.setLayoutManager(new ScrollStateLinearLayoutManager(1));
        childList.setAdapter(childAdapter); // set the (child) adapter to RecyclerView

        ViewGroup warning = categoryHolder.container;

        // check if warning should show: the children's limits add up to more than the parent's
        BudgetParent parent = null;
        ArrayList<BudgetChild> childItems = new ArrayList<>();
        final List filteredItems = childAdapter.items;

        // Only the first BudgetParent is used. With none, parent stays null and the warning is
        // hidden whatever the sum is.
        for (Object item : filteredItems) {
            if (item instanceof BudgetParent) {
                parent = (BudgetParent) item;
                break;
            }
        }

        // A second pass collects every BudgetChild in list order, wherever it sits relative to the
        // parent.
        for (Object item : filteredItems) {
            if (item instanceof BudgetChild) {
                childItems.add((BudgetChild) item);
            }
        }

        // The sum starts at zero, so a category with no children compares 0 against the parent.
        BigDecimal sum = new BigDecimal(BigInteger.ZERO);
        for (BudgetChild child : childItems) {
            BudgetRecord record = child.model;
            // Each child adds r1_2.M of its amount and its currency's rate, read from a clone of
            // the currency; e.g. two children give M(a1, r1) + M(a2, r2).
            sum = sum.add(r1_2.M(record.amount, record.currency.clone().rate));
        }
        // The warning is visible only when a parent exists and r1_2.V holds for the sum against
        // the parent's amount combined with its rate in the same way.
        boolean limitsExceeded = parent != null
                && r1_2.V(sum, r1_2.M(parent.model.amount, parent.model.currency.clone().rate));
        warning.setVisibility(limitsExceeded ? View.VISIBLE : View.GONE);
    }
}
