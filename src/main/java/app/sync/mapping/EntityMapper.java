/*
 * Converts one of six kinds of server object into local records, and some of them back. The kind
 * is fixed by the number given to the constructor, and every method switches on it. apply copies
 * server fields onto the passed record and, for most kinds, marks it synced with state 1. toModel
 * builds the server object for upload, or returns null for budget history, currency and rate, and
 * idOf gives the key that pairs a server object with its record. For budget history, prepare turns
 * an unloaded record into a new child of the parent budget and numbers it by its position among
 * the related items.
 */
package app.sync.mapping;

import com.garlalio.android.expensoor.sync.action.Action;
import com.telbelia.api.rest.model.Expenses;
import com.telbelia.api.rest.model.History;
import com.telbelia.api.rest.model.Incomes;
import com.telbelia.api.rest.model.Location;
import com.telbelia.api.rest.model.Rate;
import com.telbelia.api.rest.model.Setting;
import com.telbelia.api.rest.model.User;
import com.telbelia.sdk.java.model.CurrencyElement;

import app.sync.base.RepeatRules;

import sorting.SortOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import ui.BaseEntity;
import ui.BatchOperationList;
import ui.BooleanSetting;
import ui.BudgetRecord;
import ui.CurrencyRecord;
import ui.EntrySummary;
import ui.UserRecord;
import ui.Venue;

public final class EntityMapper extends RepeatRules {
    // 0 budget history, 1 currency, 2 location, 3 rate, 4 setting, anything else user
    public final int entityType;

    /**
     * The venue is always marked not deleted with sync state 1. Missing expense or income totals
     * become empty summaries of kind 0 or 1 rather than null, so toServer can read their count and
     * amount directly.
     */
    public static void fillLocation(Location item, Venue result) {
        EntrySummary expenses;
        EntrySummary income;
        result.entityId = item.getId();
        result.dateModified = item.getModified();
        result.deleted = false;
        result.syncState = 1;
        result.venueId = item.getVenue_id();
        result.name = item.getName();
        result.address = item.getAddress();
        result.city = item.getCity();
        result.latitude = item.getLatitude();
        result.longitude = item.getLongitude();
        if (item.getExpenses() != null) {
            expenses = new EntrySummary(0);
            expenses.count = item.getExpenses().getCount();
            expenses.sum = item.getExpenses().getSum();
        } else {
            expenses = new EntrySummary(0);
        }
        if (item.getIncomes() != null) {
            income = new EntrySummary(1);
            income.count = item.getIncomes().getCount();
            income.sum = item.getIncomes().getSum();
        } else {
            income = new EntrySummary(1);
        }
        result.expenses = expenses;
        result.incomes = income;
    }

    /**
     * Any value other than 0 to 4 falls to the user branch of each switch, so no number is
     * rejected here.
     */
    public EntityMapper(int i) {
        this.entityType = i;
    }

    @Override
    public final Object apply(Object serverObj, BaseEntity localObj, BatchOperationList ops, ArrayList rel, Action.SyncParams params) {
        switch (this.entityType) {
            case 0:
                History server = (History) serverObj;
                BudgetRecord record = (BudgetRecord) localObj;
                // History records are matched by budget id, and unlike the other kinds this branch
                // leaves deleted and dateModified as they were.
                record.entityId = server.getBudget_id();
                record.syncState = 1;
                record.amount = server.getAmount();
                record.plannedAmount = server.getPlanned();
                record.periodStart = server.getFrom();
                record.periodEnd = server.getTo();
                record.limit = server.getLimit();
                record.plannedLimit = server.getLimit_planned();
                record.rolloverAmount = server.getRollover_amount();
                record.plannedRolloverAmount = server.getRollover_amount_planned();
                return localObj;
            case 1:
                CurrencyElement currency = (CurrencyElement) serverObj;
                CurrencyRecord currency2 = (CurrencyRecord) localObj;
                // The currency code fills both the local and the entity id, so a currency is keyed
                // by its code on both sides.
                currency2.localId = currency.getCode();
                currency2.entityId = currency.getCode();
                currency2.name = currency.getName();
                currency2.symbol = currency.getSymbol();
                currency2.precision = currency.getPrecision();
                return localObj;
            case 2:
                Location location = (Location) serverObj;
                EntityMapper.fillLocation(location, (Venue) localObj);
                return localObj;
            case 3:
                Rate rate = (Rate) serverObj;
                CurrencyRecord currency22 = (CurrencyRecord) localObj;
                // Only the rate is written; name, symbol and precision keep whatever the record
                // already holds.
                currency22.rate = rate.getRate();
                return localObj;
            case 4:
                Setting setting = (Setting) serverObj;
                BooleanSetting record2 = (BooleanSetting) localObj;
                record2.dateModified = setting.getModified();
                // As with currencies, the setting's server id doubles as its local id.
                record2.localId = setting.getId();
                record2.entityId = setting.getId();
                record2.syncState = 1;
                record2.value = setting.getValue();
                return localObj;
            default:
                User user = (User) serverObj;
                UserRecord userRecord = (UserRecord) localObj;
                userRecord.deleted = false;
                userRecord.dateModified = user.getModified();
                userRecord.entityId = user.getId();
                userRecord.syncState = 1;
                // The device's default timezone wins whenever the server has none or a different
                // one. The server User itself is changed, and because that same object is stored
                // on the record, toModel later returns it with the device zone. For example, a
                // server value of UTC on a device set to Europe/Berlin is kept and sent as
                // Europe/Berlin.
                String deviceTimezone = TimeZone.getDefault().getID();
                if (user.getTimezone() == null || (user.getTimezone() != null && !user.getTimezone().equals(deviceTimezone))) {
                    user.setTimezone(deviceTimezone);
                }
                userRecord.user = user;
                return localObj;
        }
    }

    @Override
    public final Object toModel(BaseEntity localObj) {
        switch (this.entityType) {
            case 0:
                BudgetRecord budget = (BudgetRecord) localObj;
                // Budget history, currency and rate records produce no server object here; the
                // cast only checks the record's type.
                return null;
            case 1:
                CurrencyRecord currency2 = (CurrencyRecord) localObj;
                return null;
            case 2:
                Venue venue = (Venue) localObj;
                Location location = new Location();
                location.setId(venue.entityId);
                location.setModified(venue.dateModified);
                location.setVenue_id(venue.venueId);
                location.setName(venue.name);
                location.setAddress(venue.address);
                location.setCity(venue.city);
                location.setLatitude(venue.latitude);
                location.setLongitude(venue.longitude);
                Incomes incomes = new Incomes();
                // Reads incomes and expenses with no null check; fillLocation guarantees both are
                // set for venues it filled, even when the server sent no totals.
                incomes.setCount(venue.incomes.count);
                incomes.setSum(venue.incomes.sum);
                location.setIncomes(incomes);
                Expenses expenses = new Expenses();
                expenses.setCount(venue.expenses.count);
                expenses.setSum(venue.expenses.sum);
                location.setExpenses(expenses);
                return location;
            case 3:
                CurrencyRecord currency22 = (CurrencyRecord) localObj;
                return null;
            case 4:
                BooleanSetting setting = (BooleanSetting) localObj;
                Setting syncSetting = new Setting();
                syncSetting.setId(setting.entityId);
                syncSetting.setModified(setting.dateModified);
                syncSetting.setValue(setting.value);
                return syncSetting;
            default:
                UserRecord userRecord = (UserRecord) localObj;
                // Returns the same User object that apply stored, not a copy, carrying the
                // timezone apply may have replaced.
                return userRecord.user;
        }
    }

    @Override
    public final String idOf(Object obj) {
        switch (this.entityType) {
            case 0:
                // Each key matches what apply writes as entityId; a rate is paired by code, the
                // same key a currency record carries.
                return ((History) obj).getBudget_id();
            case 1:
                return ((CurrencyElement) obj).getCode();
            case 2:
                return ((Location) obj).getId();
            case 3:
                return ((Rate) obj).getCode();
            case 4:
                return ((Setting) obj).getId();
            default:
                return ((User) obj).getId();
        }
    }

    @Override
    public void prepare(Object serverObj, List rel, BaseEntity localObj, Action.SyncParams params) {
        // Only budget history needs preparing; every other kind returns without changes.
        switch (this.entityType) {
            case 0:
                History server = (History) serverObj;
                BudgetRecord record = (BudgetRecord) localObj;
                if (!record.loaded) {
                    // Copy the parent budget's data into this record so it is stored as a new child
                    BudgetRecord repeat = (BudgetRecord) new BudgetRecord(record.appContext).findByEntityId(params.getId());
                    // Loads the parent's stored data into this record, including its localId,
                    // which the next steps depend on.
                    record.reloadById(repeat.localId);
                    // The link lists are reset so the new child does not take over the parent's
                    // tag, category and account links.
                    record.tagLinks.reset();
                    record.categoryLinks.reset();
                    record.accountLinks.reset();
                    // This must come before localId is cleared, since after the reload localId
                    // holds the parent's id.
                    record.parentId = record.localId;
                    record.localId = null;
                    record.loaded = false;
                }
                // The list is copied so sorting leaves the caller's list untouched. the iteration is this
                // item's position in the sorted order, or -1 if it is not in the list.
                ArrayList historyItems = new ArrayList(rel);
                Collections.sort(historyItems, new SortOrderComparator(11));
                // For example, with three related items of which this one sorts second, iteration
                // becomes 1. indexOf compares with equals, so the server object must be in rel, or
                // equal to one of its items, to get a position.
                record.recurrence.iteration = historyItems.indexOf(server);
                return;
            default:
                return;
        }
    }
}
