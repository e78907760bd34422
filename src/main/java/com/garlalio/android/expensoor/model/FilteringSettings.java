package com.garlalio.android.expensoor.model;

import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.db.DbContract;
import com.garlalio.android.expensoor.timespan.FinancialMonthTimeSpan;
import com.garlalio.android.expensoor.timespan.TimeSpan;
import com.garlalio.android.expensoor.utils.core.TelbeliaCore;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * What the lists show (current: ui.TimespanModel): the time span, the current financial month, the
 * chosen accounts and whether planned entries count. Listeners hear every change.
 */
public class FilteringSettings {

    public interface OnFilterChanged {
        void onFilterChanged(FilteringSettings filter, Object sender, FilteringSettingsChange change);
    }

    private final Context context;
    private final List<OnFilterChanged> listeners = new ArrayList<>();
    private FinancialMonthTimeSpan financialMonthTimeSpan;
    private TimeSpan timespan;
    private List<String> allAccounts = new ArrayList<>();
    private List<String> accountsRange = new ArrayList<>();
    private boolean includePlanned;

    public FilteringSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts over for this user: the financial month holding today, all of the user's accounts. */
    public void init(TelbeliaCore core, UserModel user) {
        financialMonthTimeSpan = new FinancialMonthTimeSpan(user.getStartDay(), core);
        timespan = financialMonthTimeSpan;
        includePlanned = false;
        loadAccounts(user);
    }

    /** Reads the user's accounts that are not deleted; all of them become chosen. */
    public void loadAccounts(UserModel user) {
        List<String> ids = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(DbContract.AccountsTable.CONTENT_URI,
                new String[]{"_id"}, "deleted = ?", new String[]{"0"}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        allAccounts = ids;
        accountsRange = new ArrayList<>(ids);
        notifyListeners(this, FilteringSettingsChange.ACCOUNTS);
    }

    public TimeSpan getTimespan() {
        return timespan;
    }

    public void setTimespan(TimeSpan timespan, Object sender) {
        this.timespan = timespan;
        notifyListeners(sender, FilteringSettingsChange.TIMESPAN);
    }

    public FinancialMonthTimeSpan getFinancialMonthTimeSpan() {
        return financialMonthTimeSpan;
    }

    /** A new financial month (start day changed); a list that showed the old one shows the new one. */
    public void updateFinancialMonthTimeSpan(FinancialMonthTimeSpan financialMonth, Object sender) {
        boolean showingFinancialMonth = timespan == null || timespan == financialMonthTimeSpan;
        financialMonthTimeSpan = financialMonth;
        if (showingFinancialMonth) {
            timespan = financialMonth;
        }
        notifyListeners(sender, FilteringSettingsChange.FINANCIAL_MONTH);
    }

    /** Whether the shown span is the financial month that holds the date. */
    public boolean isCurrentFinancialMonthTimeSpan(DateTime date) {
        if (!(timespan instanceof FinancialMonthTimeSpan)) {
            return false;
        }
        return !date.isBefore(timespan.getFrom()) && date.isBefore(timespan.getTo().plusDays(1));
    }

    public boolean isIncludePlanned() {
        return includePlanned;
    }

    public void setIncludePlanned(boolean includePlanned, Object sender) {
        this.includePlanned = includePlanned;
        notifyListeners(sender, FilteringSettingsChange.INCLUDE_PLANNED);
    }

    /** The ids of the chosen accounts. */
    public List<String> getAccountsRangeAsList() {
        return new ArrayList<>(accountsRange);
    }

    public void setAccountsRange(List<String> accountIds, Object sender) {
        accountsRange = new ArrayList<>(accountIds);
        notifyListeners(sender, FilteringSettingsChange.ACCOUNTS);
    }

    /** The ids of all of the user's accounts. */
    public List<String> getAllAccounts() {
        return new ArrayList<>(allAccounts);
    }

    public OnFilterChanged addFilterChangedListener(OnFilterChanged listener) {
        listeners.add(listener);
        return listener;
    }

    public void removeFilterChangedListener(OnFilterChanged listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(Object sender, FilteringSettingsChange change) {
        for (OnFilterChanged listener : new ArrayList<>(listeners)) {
            listener.onFilterChanged(this, sender, change);
        }
    }
}
