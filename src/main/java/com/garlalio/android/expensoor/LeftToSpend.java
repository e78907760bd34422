/*
 * Builds a summary report for a time span through SummaryUtils, deciding whether the general
 * budget counts and which accounts filter the data. The result is wrapped in Data.
 */
package com.garlalio.android.expensoor;

import androidx.fragment.app.FragmentActivity;

import com.garlalio.android.expensoor.model.UserModel;
import com.garlalio.android.expensoor.timespan.FinancialMonthTimeSpan;
import com.garlalio.android.expensoor.timespan.TimeSpan;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import app.listeners.SummaryUtils;
import app.oblanex.SummaryReport;
import app.time.DateValue;

/** What is left to spend in a period: its incomes, expenses and general budget (SummaryUtils' report). */
public class LeftToSpend {

    /**
     * Holds the built report for callers.
     */
    public static class Data {
        private final SummaryReport report;

        public Data(SummaryReport report) {
            this.report = report;
        }

        public SummaryReport getReport() {
            return report;
        }
    }

    /**
     * The report covers timespan's from and to, uses the App's current sync user and uses now for
     * the current date.
     */
    public Data get(FragmentActivity activity, TimeSpan timespan, FinancialMonthTimeSpan financialMonth, List<String> accounts,
                    UserModel user, DateTime now, boolean withHistory, List<String> allAccounts) {
        // The general (monthly) budget applies only to a whole financial month.
        boolean hasBudget = timespan instanceof FinancialMonthTimeSpan || (financialMonth != null
                && financialMonth.getFrom().equals(timespan.getFrom()) && financialMonth.getTo().equals(timespan.getTo()));
        // All accounts selected means no account filter.
        ArrayList<String> accountIds = new ArrayList<>();
        // An empty list means no filter. With allAccounts [a, b], accounts [a, b] gives [] and
        // accounts [a] gives [a]. Null accounts gives [], and null allAccounts keeps whatever
        // accounts holds.
        if (accounts != null && (allAccounts == null || !accounts.containsAll(allAccounts))) {
            accountIds.addAll(accounts);
        }
        // The application context must be the App class for this cast to work.
        App app = (App) activity.getApplicationContext();
        return new Data(SummaryUtils.buildReport(activity, new DateValue(timespan.getFrom()), new DateValue(timespan.getTo()),
                hasBudget, accountIds, app.syncManager.currentUser, new DateValue(now), withHistory));
    }
}
