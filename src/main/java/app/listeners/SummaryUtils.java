/*
 * Builds the figures for a summary screen from entry and budget data. buildReport uses sumAmount
 * to sum expenses and incomes for the requested range and for a wider range that reaches back a
 * month. It can also find a matching monthly budget, then derives the budget and trend comparisons
 * with computeDelta. The four sums share one EntriesQuery, and sumAmount overwrites its date, tag
 * and hidden fields on each call.
 */
package app.listeners;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.oblanex.SummaryReport;
import app.click.EntriesQuery;
import app.database.EntriesProvider;
import app.entries2.EntriesBrowserFragment;
import app.pdf.DateFormats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.time.DateValue;
import ui.BaseEntity;
import ui.BudgetRecord;
import ui.CategoryModel;
import ui.EntryRecord;
import ui.RecordType;
import ui.UserRecord;

public abstract class SummaryUtils {

    public static SummaryReport buildReport(
            FragmentActivity activity,
            DateValue dateFrom,
            DateValue dateTo,
            boolean hasBudget,
            ArrayList tagIds,
            UserRecord user,
            DateValue monthDateTo,
            boolean withHistory
    ) {
        // Starts a month before monthDateTo's month, or at dateFrom if that is earlier. For
        // example, monthDateTo Mar 20 gives Feb 1; dateFrom Jan 1 turns this into Jan 1, while
        // dateFrom Mar 1 leaves Feb 1.
        DateValue prevDateFrom = monthDateTo.startOfMonth().minusMonths(1);
        if (!prevDateFrom.isBefore(dateFrom)) {
            prevDateFrom = dateFrom;
        }

        EntriesQuery filter = new EntriesQuery();
        filter.isDefault = true;
        CategoryModel category = (CategoryModel) new CategoryModel(activity).findByEntityId(com.telbelia.api.rest.model.System.Category.RECONCILIATION.toString());
        if (category != null) {
            filter.symbol = category.localId;
        }

        BudgetRecord budget = new BudgetRecord(activity);
        if (hasBudget) {
            // Only budgets with exactly these from and to dates, a monthly interval of 1, no
            // by-day rule, the all_expenses filter and no deletion are read.
            String where = BaseEntity.quoteName("from") + " = ? AND " + BaseEntity.quoteName("to") + " = ?" + " AND recurrenceFrequency = ?" + " AND recurrenceInterval = ?" + " AND recurrenceByDay = ?" + " AND categoriesTagsFilter = ?" + " AND deleted = ?";
            String[] whereArgs = {
                    DateFormats.formatFull(dateFrom),
                    DateFormats.formatFull(dateTo),
                    "monthly",
                    String.valueOf(1),
                    "",
                    "all_expenses",
                    String.valueOf(0)};
            ArrayList budgets = new BudgetRecord(budget.appContext).readList(budget.queryContent(null, where, whereArgs));

            // Pick the budget whose tags match the requested tags exactly, else an empty budget
            BudgetRecord matchingBudget = null;
            for (Object budgetObject : budgets) {
                BudgetRecord candidate = (BudgetRecord) budgetObject;
                List budgetItems = candidate.accountLinks.getSources();
                List<String> summaryTags = candidate.accountLinks.getResult();
                BaseEntity.collectIds(budgetItems);
                // The two containsAll checks make this a set comparison, so order and duplicates
                // are ignored; an empty tagIds matches only a budget with no tags.
                if (summaryTags.containsAll(tagIds) && tagIds.containsAll(summaryTags)) {
                    matchingBudget = candidate;
                    break;
                }
            }
            // With no match, an unloaded BudgetRecord is used, so report.budget ends up null and
            // computeDelta falls back to incomes.
            budget = matchingBudget != null ? matchingBudget : new BudgetRecord(budget.appContext);
        }

        BigDecimal summaryExpenses,
                summaryExpensesDouble,
                summaryIncomes,
                summaryIncomesDouble;

        summaryExpenses = sumAmount(activity, RecordType.EXPENSE, dateFrom, dateTo, tagIds, user, filter);
        // The Double sums cover prevDateFrom to dateTo, which includes the range of the plain
        // sums.
        summaryExpensesDouble = sumAmount(activity, RecordType.EXPENSE, prevDateFrom, dateTo, tagIds, user, filter);

        summaryIncomes = sumAmount(activity, RecordType.INCOME, dateFrom, dateTo, tagIds, user, filter);
        summaryIncomesDouble = sumAmount(activity, RecordType.INCOME, prevDateFrom, dateTo, tagIds, user, filter);

        SummaryReport report = new SummaryReport(
                dateFrom,
                dateTo);
        report.budget = budget.loaded ? budget : null;
        report.expenses = summaryExpenses;
        report.expensesDouble = summaryExpensesDouble;
        report.incomes = summaryIncomes;
        report.incomesDouble = summaryIncomesDouble;
        report.total = summaryIncomes;

        if (!hasBudget && !withHistory) return report;

        BigDecimal budgetComparison = computeDelta(budget, true, summaryIncomes, summaryExpenses);

        report.budgetComparison = budgetComparison;

        BigDecimal monthIncomesDiff = summaryIncomes.subtract(summaryIncomesDouble);
        BigDecimal monthExpensesDiff = summaryExpenses.subtract(summaryExpensesDouble);
        BigDecimal monthBudgetComparison = computeDelta(budget, false, monthIncomesDiff, monthExpensesDiff);
        // Example with no budget: incomes 1000, expenses 320, incomesDouble 1800 and
        // expensesDouble 700 give a budgetComparison of 680. The month diffs are -800 and -380, so
        // monthBudgetComparison is -420 and trendComparison is 1100.
        BigDecimal trendComparison = budgetComparison.subtract(monthBudgetComparison);
        report.trendComparison = trendComparison;
        return report;
    }

    public static BigDecimal sumAmount(
            Context context,
            RecordType entriesGroup,
            DateValue dateFrom,
            DateValue dateTo,
            ArrayList tagIds,
            UserRecord filter,
            EntriesQuery params
    ) {
        ArrayList tagIds2 = tagIds;
        // An empty tag list is passed on as null rather than as an empty list.
        if (tagIds.isEmpty()) {
            tagIds2 = null;
        }

        EntryRecord entries = new EntryRecord(context, entriesGroup);
        String dateFromTxt = DateFormats.formatFull(dateFrom);
        String dateToTxt = DateFormats.formatFull(dateTo);

        // Each call overwrites these fields of the caller's params. hidden is true only for
        // expense queries.
        params.code = dateFromTxt;
        params.name = dateToTxt;
        params.entries = tagIds2;
        params.hidden = entries.objectType.equals(RecordType.EXPENSE) ? true : false;

        String[] projection = EntriesBrowserFragment.buildSummaryQuery(params, filter);
        String sqlTags = EntriesBrowserFragment.buildWhereClause(params);
        String[] sqlParams = EntriesBrowserFragment.buildBindArgs(params.code, params.name, params.note);

        Uri uri = EntriesProvider.CONTENT_URI;

        uri = uri.buildUpon()
                .appendQueryParameter("having", EntriesBrowserFragment.buildTagCondition(params))
                .appendQueryParameter("group_by", "")
                .build();

        Cursor cursor = entries.queryEntities(uri, projection, sqlTags, sqlParams, null);
        // With no rows the sum stays "0". The result is the absolute value, so the sign of the
        // column is dropped.
        String amount = "0";
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex("sumAmountMain");
                amount = cursor.getString(columnIndex);
            }
        } finally {
            cursor.close();
        }

        return new BigDecimal(amount).abs();
    }

    /**
     * Computes delta between budget & current amount.
     */
    public static BigDecimal computeDelta(BudgetRecord budget, boolean isCurrent, BigDecimal incomes, BigDecimal expenses) {
        // A compareTo result of 1 means the limit is strictly positive; a loaded budget with a
        // zero or negative limit falls back to incomes minus expenses. For example, a limit of 500
        // with expenses of 320 gives 180.
        BigDecimal budgetDelta = budget.loaded ? budget.getRoundedLimit(isCurrent) : BigDecimal.ZERO;
        return budget.loaded && 1 == budgetDelta.compareTo(BigDecimal.ZERO)
                ? budgetDelta.subtract(expenses)
                : incomes.subtract(expenses);
    }
}
