/*
 * Draws a container row that groups a category's budgets. The row has an optional header name, a
 * nested RecyclerView showing the item's own delegate adapter, and a warning layout. isForViewType
 * claims positions that hold a BudgetCategoryAdapterHolder. The holder finds its views once in its
 * constructor. Each bind sets the header, attaches the item's adapter to the nested list, then
 * scans that adapter's items to decide whether the warning shows.
 */
package com.garlalio.android.expensoor.activities.budget.list.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.domain.BudgetFiltering;
import com.garlalio.android.expensoor.activities.budget.list.model.BudgetCategoryAdapterHolder;
import com.garlalio.android.expensoor.activities.budget.list.model.BudgetCategoryChild;
import com.garlalio.android.expensoor.activities.budget.list.model.BudgetCategoryParent;
import com.garlalio.android.expensoor.bank.composition.adapter.AdapterDelegate;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItem;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItemState;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.BaseViewHolder;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.DelegateViewHolder;
import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.ViewHolderContract;
import com.garlalio.android.expensoor.utils.NumberHelper;
import com.garlalio.android.expensoor.widgets.layout.manager.ScrollStateLinearLayoutManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BudgetCategoryContainerAdapterDelegate implements AdapterDelegate<List<AdapterItem>>{

    @Override
    public boolean isForViewType(List<AdapterItem> items, int position) {
        // The size check makes out-of-range positions return false instead of throwing.
        return position < items.size() && items.get(position) instanceof BudgetCategoryAdapterHolder;
    }

    @Override
    public DelegateViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout is inflated without attaching; the RecyclerView adds the row.
        return new AdapterItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_budget_category_container, parent, false));
    }

    @Override
    public void onBindViewHolder(List<AdapterItem> items, int position, DelegateViewHolder holder) {
        onBindViewHolder(items, position, holder, null);
    }

    /**
     * The casts rely on isForViewType; the state argument is null, and payloads are ignored, so
     * every bind redraws fully.
     */
    @Override
    public void onBindViewHolder(List<AdapterItem> items, int position, DelegateViewHolder holder, List<Object> payloads) {
        ((AdapterItemViewHolder)holder).bindViewHolder(((BudgetCategoryAdapterHolder)items.get(position)), null);
    }

    @Override
    public void onViewRecycled(DelegateViewHolder holder) {

    }

    @Override
    public void onViewAttachedToWindow(DelegateViewHolder holder) {

    }

    @Override
    public void onViewDetachedFromWindow(DelegateViewHolder holder) {

    }

    /**
     * Holds view references found once at construction, and reuses them across binds.
     */
    public class AdapterItemViewHolder extends BaseViewHolder implements ViewHolderContract<BudgetCategoryAdapterHolder, AdapterItemState> {

        private TextView tvCategoryName;
        private RecyclerView rvAdapterItems;
        private ViewGroup lWarning;

        private AdapterItemViewHolder(View view) {
            super(view);
            tvCategoryName = (TextView) view.findViewById(R.id.tvCategoryName);
            rvAdapterItems = (RecyclerView) view.findViewById(R.id.rvAdapterItems);
            lWarning = (ViewGroup) view.findViewById(R.id.lWarning);
        }

        @Override
        public void bindViewHolder(BudgetCategoryAdapterHolder object, AdapterItemState state) {

            // TextUtils.isEmpty treats null and "" alike, so either hides the header rather than
            // showing a blank line.
            if (TextUtils.isEmpty(object.categoryName())) {
                tvCategoryName.setVisibility(View.GONE);
            } else {
                tvCategoryName.setVisibility(View.VISIBLE);
                tvCategoryName.setText(object.categoryName());
            }

            // A new layout manager is attached on every bind, together with the item's own
            // adapter, so the nested list shows that item's entries.
            rvAdapterItems.setLayoutManager(new ScrollStateLinearLayoutManager(this.context));
            rvAdapterItems.setAdapter(object.delegateAdapter());

            // The warning's visibility is worked out again from the adapter's current items on
            // each bind.
            lWarning.setVisibility(hasLimitWarning(object.delegateAdapter().getItems()) ? View.VISIBLE : View.GONE);
        }

        // Warns when the child budgets' limits add up to more than the parent's limit
        private boolean hasLimitWarning(List<Object> items) {
            // With no parent entry the result is false, whatever the children sum to. Example: if
            // the sum for the children comes to 1100 and the parent's base-currency limit is 1000,
            // the warning shows.
            BudgetCategoryParent parentBudget = getParentBudget(items);
            BigDecimal childLimitSum = BudgetFiltering.getBudgetsChildLimitSum(getChildBudgets(items));

            return parentBudget != null && NumberHelper.isGreater(childLimitSum, parentBudget.model().getLimitBaseCurrency());
        }

        /**
         * Returns the first parent entry in list order and ignores any later ones; returns null
         * when there is none.
         */
        private BudgetCategoryParent getParentBudget(List<Object> items) {
            for (Object item : items) {
                if (item instanceof BudgetCategoryParent) {
                    return (BudgetCategoryParent) item;
                }
            }

            return null;
        }

        /**
         * Collects every child entry in list order; the result is empty, not null, when there are
         * none.
         */
        private List<BudgetCategoryChild> getChildBudgets(List<Object> items) {
            List<BudgetCategoryChild> childBudgets = new ArrayList<>();

            for (Object item : items) {
                if (item instanceof BudgetCategoryChild) {
                    childBudgets.add(((BudgetCategoryChild)item));
                }
            }

            return childBudgets;
        }
    }
}
