/*
 * Click handler for the budget details screen with two actions. One builds an entries filter for
 * the budget's period and scopes and opens IncludedExpensesActivity with it. The other opens
 * BudgetHistoryActivity for the budget. The mode given at construction picks the action, and the
 * budget object is captured at construction too, so a later reload of the activity's budget is not
 * seen here.
 */
package app.budget.history;

import android.content.Intent;
import android.view.View;

import app.click.EntriesQuery;
import app.pdf.DateFormats;
import app.pdf.TimeCache;

import budget.types.AccountScope;
import budget.types.CategoryScope;

import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import com.garlalio.android.expensoor.activities.budget.details.BudgetHistoryActivity;
import com.garlalio.android.expensoor.activities.budget.details.IncludedExpensesActivity;

import java.util.ArrayList;
import java.util.List;

import app.time.DateValue;

import ui.Account2;
import ui.BaseEntity;
import ui.BudgetRecord;
import ui.CategoryModel;

public final class BudgetClickListener implements View.OnClickListener {

    public final int mode;
    public final BudgetDetailsActivity activity;
    public final BudgetRecord budget;

    public BudgetClickListener(BudgetDetailsActivity a, BudgetRecord model, int mode) {
        this.mode = mode;
        this.activity = a;
        this.budget = model;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 opens the included expenses. Every other value, including negative ones,
        // opens the history.
        switch (mode) {
            case 0:
                openIncludedExpenses();
                break;
            default:
                openHistory();
        }
    }

    private void openIncludedExpenses() {
        BudgetRecord budget = this.budget;
        BudgetDetailsActivity a = activity;
        EntriesQuery filter = new EntriesQuery();
        String from = budget.periodStart;
        String to;
        // The end date follows the same rule as the chart query: the full period end when planned
        // entries are included, otherwise the earlier of today and the period end.
        if (a.filterState.includePlanned) {
            to = budget.periodEnd;
        } else {
            // the period end, but not later than today
            DateValue today = new DateValue().startOfDay();
            DateValue modelEnd = TimeCache.getCached(budget.periodEnd);
            to = DateFormats.formatFull(today.isBefore(modelEnd) ?
                    today : modelEnd);
        }
        filter.code = from;
        filter.name = to;
        // With AccountScope.NONE the filter gets no account list.
        if (!budget.accountsFilter.equals(AccountScope.NONE)) {
            List<String> accountList = budget.accountLinks.getResult();
            if (budget.accountsFilter.equals(AccountScope.EXCEPT_ACCOUNTS)) {
                // The filter has no exclusion flag for accounts, so it lists every other account.
                List<String> otherAccounts = new ArrayList<>();
                // An exclusion scope becomes the complement over accounts with deleted = 0,
                // because the filter stores accounts only as a list to include.
                for (BaseEntity account : new Account2(a).queryList("deleted = ?", null, new String[]{String.valueOf(0)})) {
                    if (!accountList.contains(account.localId)) {
                        otherAccounts.add(account.localId);
                    }
                }
                accountList = otherAccounts;
            }
            filter.entries = accountList;
        }
        // Exclusion stores 2 and inclusion stores 1 in position for tags and in precision for
        // categories. These are the same values the chart loader uses, so the opened list matches
        // what the chart sums.
        if (budget.categoriesFilter.equals(CategoryScope.TAGS) || budget.categoriesFilter.equals(CategoryScope.EXCEPT_TAGS)) {
            List<String> tagsList = budget.tagLinks.getResult();
            boolean isDefault = false;
            if (budget.categoriesFilter.equals(CategoryScope.EXCEPT_TAGS)) {
                isDefault = true;
            }
            filter.rates = tagsList;
            filter.position = isDefault? 2 : 1;
        }
        if (budget.categoriesFilter.equals(CategoryScope.CATEGORIES) || budget.categoriesFilter.equals(CategoryScope.EXCEPT_CATEGORIES)) {
            List<String> categoriesFilterList = budget.categoryLinks.getResult();
            boolean isDefault = false;
            if (budget.categoriesFilter.equals(CategoryScope.EXCEPT_CATEGORIES)) {
                isDefault = true;
            }
            filter.history = categoriesFilterList;
            filter.precision = isDefault? 2 : 1;
        }
        filter.hidden = true;
        filter.isDefault = true;
        // hide reconciliation type category records
        CategoryModel system = (CategoryModel) new CategoryModel(a).findByEntityId(
                com.telbelia.api.rest.model.System.Category.RECONCILIATION.toString());
        // If no reconciliation category exists locally, filter.symbol keeps its default.
        if (system != null) {
            filter.symbol = system.localId;
        }

        Intent intent = new Intent(a, IncludedExpensesActivity.class);
        // The whole EntriesQuery goes into the intent under "entries_filter", so EntriesQuery must
        // be storable as an intent extra.
        intent.putExtra("entries_filter", filter);
        a.startActivity(intent);
    }

    private void openHistory() {
        String budgetId = budget.localId;

        Intent intent = new Intent(activity, BudgetHistoryActivity.class);
        // The history screen receives only the budget's local id under "model_id".
        intent.putExtra("model_id", budgetId);
        activity.startActivity(intent);
    }

}
