/*
 * Declares the hooks a budgets list adapter calls to pick a child row's view type, to create a
 * monthly child holder from an existing holder and its parent group, and to bind plain budget
 * rows, a parent's children, single child rows and monthly-all rows from BudgetModel items.
 */
package com.garlalio.android.expensoor.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.activities.budget.BudgetsFragment;
import com.garlalio.android.expensoor.model.BudgetModel;

public interface BudgetsListAdapterContract {

    int getItemViewTypeChild(int position);

    BudgetsListAdapter.BudgetViewMonthlyChildHolder onCreateBudgetChildViewHolder(RecyclerView.ViewHolder holder, ViewGroup parent);

    void onBindBudgetViewHolder(BudgetsListAdapter.BudgetViewHolder holder, BudgetModel item, int position);

    void onBindChildren(BudgetsListAdapter.BudgetViewMonthlyHolderParent holderParent, BudgetModel item);

    /**
     * Takes both the child item and its parent BudgetModel, plus the list it belongs to, so one
     * binding can use data from both levels.
     */
    void onBindBudgetChildViewHolder(BudgetsListAdapter.BudgetViewMonthlyChildHolder holder, BudgetsFragment.BudgetsList list, BudgetModel item, BudgetModel parent, int position);

    void onBindMonthlyBudgetAll(Context context, BudgetsListAdapter.BudgetViewMonthlyAllHolder holder, BudgetModel item, int position);
}
