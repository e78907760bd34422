/*
 * Keeps the selected time range, the financial month, the chosen accounts and the include-planned
 * flag, and notifies registered TimespanObserver listeners of changes. loadFromRequest fills
 * everything from the user's settings JSON without notifying anyone. Afterwards the select and set
 * methods change the state and fire an event only when the range or the set of account ids really
 * differs. Two range fields work together: timespan is the selection as made, and currentTimespan
 * is the range in force, which holds a financial month wrapped in a RangeTimeSpan.
 */
package ui;

import android.content.Context;

import app.budget.PeriodCalculator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import app.time.DateValue;

import events.NetworkUtils;

import app.timespan.IndexedTimeSpan;
import app.timespan.PresetTimeSpan;
import app.timespan.RangeTimeSpan;
import app.timespan.TimeSpan;
import app.timespan.TimeSpanType;

import app.budget.DateRange;

import app.util.WidgetUpdater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TimespanModel {
    /**
     * loadFromRequest always sets this to the month built from the user's start day, whatever
     * timespan type the settings choose.
     */
    public IndexedTimeSpan financialMonth;
    /**
     * The selection as made; getEffectiveDate and containsDate branch on whether it is an
     * IndexedTimeSpan.
     */
    public TimeSpan timespan;
    /**
     * Called in the order they were registered; a listener added twice is called twice, and
     * removeListener drops only the first occurrence.
     */
    public ArrayList listeners = new ArrayList<>();
    /**
     * The range last passed to setTimespan.
     */
    public TimeSpan currentTimespan;
    /**
     * Null when no accounts are chosen; loadFromRequest leaves it null when the settings name no
     * accounts or none of the named accounts loads.
     */
    public List accounts;
    /**
     * When false, getEffectiveDate stops an indexed range at today.
     */
    public boolean includePlanned;

    public final void addListener(TimespanObserver listener) {
        listeners.add(listener);
    }

    /**
     * Returns each account's entityId in list order, or null rather than an empty list when
     * accounts is null.
     */
    public final ArrayList getAccountIds() {
        if (this.accounts == null) {
            return null;
        } else {
            ArrayList ids = new ArrayList<>();

            for (Object obj : this.accounts) {
                Account2 account = (Account2) obj;
                ids.add(account.entityId);
            }

            return ids;
        }
    }

    /**
     * Works like getAccountIds but collects each account's localId; returns null when accounts is
     * null.
     */
    public final ArrayList getAccountNames() {
        List list = this.accounts;
        if (list == null) {
            return null;
        } else {
            ArrayList names = new ArrayList<>();

            for (Object obj : list) {
                Account2 account = (Account2) obj;
                names.add(account.localId);
            }

            return names;
        }
    }

    /**
     * Non-indexed selections, and indexed ones with includePlanned, give the range end as it is.
     * Otherwise the result is the earlier of the end date and today, both without time. For
     * example, a month ending on the 31st viewed on the 12th gives the 12th, while a past month
     * ending on the 28th gives the 28th.
     */
    public final DateValue getEffectiveDate() {
        if (!(this.timespan instanceof IndexedTimeSpan)) {
            return this.timespan.getEnd();
        } else {
            boolean includePlanned = this.includePlanned;
            DateValue end = this.timespan.getEnd();
            if (includePlanned) {
                return end;
            } else {
                // Without planned entries the range is cut off at today.
                DateValue effectiveEnd = end.withoutTime();
                DateValue today = (new DateValue()).withoutTime();
                return effectiveEnd.isBefore(today) ? effectiveEnd : today;
            }
        }
    }

    /**
     * Rebuilds the whole model from the user record and its settings. Every setter call here
     * passes notify as false, so no listener hears about the load.
     */
    public final void loadFromRequest(PeriodCalculator calculator, UserRecord user) {
        int startDay = user.getStartDay();
        IndexedTimeSpan span = new IndexedTimeSpan(startDay, calculator);
        TimespanType timespanType = user.getUserSettings().getTimespanType();
        if (user.loaded) {
            Context context = user.appContext;
            new Account2(context).queryList(
                    "deleted = ?",
                    null,
                    new String[]{String.valueOf(0)}
            );
        } else {
            new ArrayList<>();
        }

        ArrayList accountNames = null;
        JsonObject json = (JsonObject) user.getUserSettings().target;
        // The accounts key may be missing, JSON null or an array; only the array case yields
        // names, and each element is read with getAsString.
        if (json.has("accounts")) {
            JsonElement jsonElement = json.get("accounts");
            if (!(jsonElement instanceof JsonNull)) {
                JsonArray array = json.getAsJsonArray("accounts");
                accountNames = new ArrayList<String>();

                for (JsonElement element : array) {
                    String nameOpt = element.getAsString();
                    accountNames.add(nameOpt);
                }
            }
        }

        this.accounts = null;
        if (accountNames != null) {
            ArrayList accountsList = new ArrayList<>();

            // Each name is looked up as an Account2, and names whose account does not load are
            // dropped. If that leaves none, accounts stays null rather than an empty list.
            for (Object obj : accountNames) {
                String accountName = (String) obj;
                Context context = user.appContext;
                BaseEntity acc = new Account2(context, accountName);
                if (acc.loaded) {
                    accountsList.add(acc);
                }
            }

            if (!accountsList.isEmpty()) {
                this.accounts = accountsList;
            }
        }

        // For a financial month the selection and the financial month are both the start-day span,
        // and the current range is a RangeTimeSpan over it.
        if (timespanType.equals(TimespanType.FINANCIAL_MONTH)) {
            this.timespan = span;
            this.setFinancialMonth(span, false, this);
            this.setTimespan(new RangeTimeSpan(this.financialMonth), false, this);
        } else {
            TimeSpan newTimespan;
            switch (timespanType) {
                case LAST_30_DAYS:
                    newTimespan = new PresetTimeSpan(TimeSpanType.LAST_30_DAYS, calculator);
                    break;
                case LAST_90_DAYS:
                    newTimespan = new PresetTimeSpan(TimeSpanType.LAST_90_DAYS, calculator);
                    break;
                case LAST_180_DAYS:
                    newTimespan = new PresetTimeSpan(TimeSpanType.LAST_180_DAYS, calculator);
                    break;
                case LAST_365_DAYS:
                    newTimespan = new PresetTimeSpan(TimeSpanType.LAST_365_DAYS, calculator);
                    break;
                case LAST_2_MONTHS:
                    newTimespan = new PresetTimeSpan(TimeSpanType.LAST_2_MONTHS, calculator);
                    break;
                case LAST_3_MONTHS:
                    newTimespan = new PresetTimeSpan(TimeSpanType.LAST_3_MONTHS, calculator);
                    break;
                case LAST_6_MONTHS:
                    newTimespan = new PresetTimeSpan(TimeSpanType.LAST_6_MONTHS, calculator);
                    break;
                case LAST_YEAR:
                    newTimespan = new PresetTimeSpan(TimeSpanType.LAST_YEAR, calculator);
                    break;
                case ALL_TIME:
                    newTimespan = new PresetTimeSpan(TimeSpanType.ALL_TIME, calculator);
                    break;
                case CUSTOM:
                    // A custom range reads its start and end strings from timespan_from and
                    // timespan_to in the settings.
                    DateValue start = new DateValue(((JsonObject) user.getUserSettings().target).get("timespan_from").getAsString());
                    DateValue end = new DateValue(((JsonObject) user.getUserSettings().target).get("timespan_to").getAsString());
                    newTimespan = new RangeTimeSpan(start, end);
                    break;
                default:
                    newTimespan = span;
            }

            // Other types store the built span as both the selection and the current range, while
            // the financial month is still set to the start-day span.
            this.timespan = newTimespan;
            this.setFinancialMonth(span, false, this);
            this.setTimespan(newTimespan, false, this);
        }

        JsonObject settingsJson = (JsonObject) user.getUserSettings().target;
        // A missing include_planned key means true; a stored false gives false.
        this.includePlanned = !settingsJson.has("include_planned") || settingsJson.get("include_planned").getAsBoolean();
    }

    /**
     * Tests the date against the financial month's bounds with WidgetUpdater.isInRange, but only
     * while an indexed span is selected; any other selection gives false.
     */
    public final boolean containsDate(DateValue date) {
        if (this.timespan instanceof IndexedTimeSpan) {
            DateRange range = this.financialMonth.span;
            return WidgetUpdater.isInRange((DateValue) range.first, (DateValue) range.second, date);
        } else {
            return false;
        }
    }

    public final void notifyListeners(Object src, NetworkUtils event) {
        ArrayList listeners = this.listeners;
        // An index loop rather than an iterator, with size read on each pass, so a listener added
        // during a callback raises no ConcurrentModificationException and is called in the same
        // round.
        for (int i = 0; i < listeners.size(); ++i) {
            TimespanObserver observer = (TimespanObserver) listeners.get(i);
            observer.onChanged(this, src, event);
        }
    }

    public final void removeListener(TimespanObserver listener) {
        listeners.remove(listener);
    }

    /**
     * Always stores the new list, then fires an AccountsChangedEvent only if the set of account
     * ids differs.
     */
    public final void setAccounts(List accounts, Object src) {
        List oldAccounts = this.accounts;
        this.accounts = accounts;
        boolean changed = true;
        // This test is false exactly when one list is null and the other is not, and that counts
        // as a change; two nulls count as no change.
        if ((oldAccounts != null || accounts == null) && (oldAccounts == null || accounts != null)) {
            if (oldAccounts == null) {
                changed = false;
            } else {
                // Compare the account ids regardless of their order.
                ArrayList oldIds = BaseEntity.collectIds(oldAccounts);
                Collections.sort(oldIds);
                ArrayList newIds = BaseEntity.collectIds(accounts);
                Collections.sort(newIds);
                // For example, ids 3,1 before and 1,3 after give no event, while 1,3 and 1,4 do.
                changed = !oldIds.equals(newIds);
            }
        }

        if (changed) {
            this.notifyListeners(src, new AccountsChangedEvent(oldAccounts, accounts));
        }
    }

    /**
     * Always replaces currentTimespan. With notify true, a TimespanChangedEvent goes out only when
     * isSameRange reports a different range, so reselecting the same dates is silent.
     */
    public final void setTimespan(TimeSpan newTimespan, boolean notify, Object src) {
        TimeSpan old = this.currentTimespan;
        this.currentTimespan = newTimespan;

        if (notify && !newTimespan.isSameRange(old)) {
            this.notifyListeners(src, new TimespanChangedEvent(old, newTimespan));
        }
    }

    /**
     * Same pattern as setTimespan, applied to the financial month field.
     */
    public final void setFinancialMonth(IndexedTimeSpan newFinancialMonth, boolean notify, Object src) {
        IndexedTimeSpan old = this.financialMonth;
        this.financialMonth = newFinancialMonth;

        if (notify && !newFinancialMonth.isSameRange(old)) {
            this.notifyListeners(src, new TimespanChangedEvent(old, newFinancialMonth));
        }
    }

    /**
     * While an indexed span is selected, the current range follows the new month silently and the
     * selection becomes the month. The only possible event comes from the financial-month update,
     * which runs with notify true.
     */
    public final void selectFinancialMonth(IndexedTimeSpan financialMonth, Object source) {
        if (this.timespan instanceof IndexedTimeSpan) {
            this.setTimespan(new RangeTimeSpan(financialMonth), false, source);
            this.timespan = financialMonth;
        }
        this.setFinancialMonth(financialMonth, true, source);
    }


    /**
     * The selection is stored before dispatching, so selectFinancialMonth sees an IndexedTimeSpan
     * and moves the current range as well. A non-indexed span becomes the current range directly,
     * with notification.
     */
    public final void selectTimespan(TimeSpan timespan, Object source) {
        this.timespan = timespan;
        if (timespan instanceof IndexedTimeSpan) {
            this.selectFinancialMonth((IndexedTimeSpan) timespan, source);
        } else {
            this.setTimespan(timespan, true, source);
        }
    }
}
