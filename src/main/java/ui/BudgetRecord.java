/*
 * Budget entity mapped to and from the budgets table, with links to tags, categories and accounts
 * kept in separate tables. fromCursor parses each decimal column with new BigDecimal and maps
 * keyed values, falling back for unknown ones but rejecting unknown filters; it also turns
 * edit_scope into the rollover mode on its modifiers. toContentValues writes the same columns
 * back. initDefaults and applyServerData fill a fresh budget, and the limit and balance helpers
 * derive figures from the stored amounts. Insert, update and delete add their link-table work to
 * the same BatchOperationList as the budget row.
 */
package ui;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.model.budget.BudgetModifiers;

import app.budget.PeriodCalculator;
import budget.types.AccountScope;
import budget.types.AmountType;
import budget.types.CategoryScope;
import budget.types.ItemStatus;
import budget.types.RecurrenceInterval;
import budget.types.RolloverMode;
import app.database.BudgetAccountsContract;
import app.database.BudgetTagsTable;
import app.database.BudgetsContract;
import app.database.CategoryLinksContract;
import app.pdf.DateFormats;
import app.query.CategoryIdSource;
import app.query.ImageIdSource;
import app.loader.ContentQuery;
import recurrence.BudgetRecurrence;
import schedule.RepeatRules;
import app.sync.ItemSyncAction;
import app.time.DateValue;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BudgetRecord extends BaseEntity implements TagIdsSource {
    public BigDecimal amount;
    public BigDecimal plannedAmount;
    /**
     * Holds currency settings in an Amount: name is the currency code, amount the currency rate,
     * inverted the fixed flag and rate the main rate, as fromCursor and toContentValues map them.
     */
    public Amount currency;
    /**
     * Raw strings from the from and to columns, stored without parsing.
     */
    public String periodStart;
    public String periodEnd;
    public boolean rollover;
    public boolean rolloverOverridden;
    public BigDecimal rolloverAmount;
    public BigDecimal plannedRolloverAmount;
    public BudgetRecurrence recurrence;
    public ItemStatus status;
    public AmountType budgetType;
    public BigDecimal percent;
    public BigDecimal delta;
    public int order;
    /**
     * Link sets that the insert and update operations sync into the tag, category and
     * budget-account link tables; initDefaults creates them.
     */
    public ImageIdSource tagLinks;
    public CategoryIdSource categoryLinks;
    public CategoryScope categoriesFilter;
    public CategoryIdSource accountLinks;
    public AccountScope accountsFilter;
    /**
     * An empty string means no problem, as hasProblem checks; it must not be null.
     */
    public String problem;
    public String parentId;
    public String name;
    public BigDecimal limit;
    public BigDecimal plannedLimit;

    public BudgetRecord(Context context) {
        super(BudgetRecord.class, context);
    }

    // Moves the date to the start of the next period of the given frequency
    public static DateValue alignToPeriod(RecurrenceInterval recurrenceInterval, UserRecord userRecord, DateValue date) {
        // Fetched before any branch, so the user record's context must belong to the App even for
        // weekly or yearly intervals.
        PeriodCalculator periodCalculator = (PeriodCalculator) ((App) userRecord.appContext.getApplicationContext()).appComponent.periodCalculatorProvider.get();
        // Step by step: weekly adds 7 days, yearly adds 12 months, monthly goes to the financial
        // month start, and any other interval returns the date unchanged; weekly from the 3rd
        // gives the 10th.
        if (recurrenceInterval.equals(RecurrenceInterval.WEEKLY2)) {
            return date.plusDays(7);
        }
        if (recurrenceInterval.equals(RecurrenceInterval.MONTHLY2)) {
            // Monthly returns the start of the financial month containing the date, using the user's
            // start day.
            return (DateValue) periodCalculator.financialMonthRange(date, userRecord.getStartDay(), date).first;
        }
        if (recurrenceInterval.equals(RecurrenceInterval.YEARLY2)) {
            return date.plusMonths(12);
        }
        return date;
    }

    @Override
    public final void fromCursor(Cursor cursor) {
        // Base columns are read first. Every decimal column below must hold a number string, since
        // new BigDecimal fails with NullPointerException on null and with NumberFormatException on
        // other text.
        super.fromCursor(cursor);
        this.parentId = cursor.getString(cursor.getColumnIndex("parent"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.limit = new BigDecimal(cursor.getString(cursor.getColumnIndex("limit")));
        this.plannedLimit = new BigDecimal(cursor.getString(cursor.getColumnIndex("plannedLimit")));
        this.amount = new BigDecimal(cursor.getString(cursor.getColumnIndex("amount")));
        this.plannedAmount = new BigDecimal(cursor.getString(cursor.getColumnIndex("plannedAmount")));
        // currencyFixed counts as true only when the column holds 1.
        this.currency = new Amount(cursor.getString(cursor.getColumnIndex("currencyCode")), new BigDecimal(cursor.getString(cursor.getColumnIndex("currencyRate"))), 1 == cursor.getInt(cursor.getColumnIndex("currencyFixed")), new BigDecimal(cursor.getString(cursor.getColumnIndex("mainRate"))));
        this.periodStart = cursor.getString(cursor.getColumnIndex("from"));
        this.periodEnd = cursor.getString(cursor.getColumnIndex("to"));
        this.rollover = 1 == cursor.getInt(cursor.getColumnIndex("rollover"));
        this.rolloverOverridden = 1 == cursor.getInt(cursor.getColumnIndex("rolloverOverride"));
        this.rolloverAmount = new BigDecimal(cursor.getString(cursor.getColumnIndex("rolloverAmount")));
        this.plannedRolloverAmount = new BigDecimal(cursor.getString(cursor.getColumnIndex("plannedRolloverAmount")));
        String frequencyValue = cursor.getString(cursor.getColumnIndex("recurrenceFrequency"));
        RecurrenceInterval recurrenceInterval = (RecurrenceInterval) RecurrenceInterval.BY_VALUE.get(frequencyValue);
        // An unknown frequency is kept as a new RecurrenceInterval with the raw value, so
        // toContentValues writes it back unchanged through its key; status and type below work the
        // same way.
        if (recurrenceInterval == null) {
            recurrenceInterval = new RecurrenceInterval(frequencyValue);
        }
        this.recurrence = new BudgetRecurrence(recurrenceInterval, cursor.getInt(cursor.getColumnIndex("recurrenceInterval")), cursor.getString(cursor.getColumnIndex("recurrenceStart")), cursor.getString(cursor.getColumnIndex("recurrenceEnd")), cursor.getString(cursor.getColumnIndex("recurrenceByDay")), cursor.getString(cursor.getColumnIndex("recurrenceByMonthDay")), cursor.getString(cursor.getColumnIndex("recurrenceBySetPos")), cursor.getInt(cursor.getColumnIndex("recurrenceIteration")));
        String statusValue = cursor.getString(cursor.getColumnIndex("status"));
        ItemStatus itemStatus = (ItemStatus) ItemStatus.BY_VALUE.get(statusValue);
        if (itemStatus == null) {
            itemStatus = new ItemStatus(statusValue);
        }
        this.status = itemStatus;
        String typeValue = cursor.getString(cursor.getColumnIndex("type"));
        AmountType amountType = (AmountType) AmountType.BY_VALUE.get(typeValue);
        if (amountType == null) {
            amountType = new AmountType(typeValue);
        }
        this.budgetType = amountType;
        this.percent = new BigDecimal(cursor.getString(cursor.getColumnIndex("percent")));
        this.delta = new BigDecimal(cursor.getString(cursor.getColumnIndex("delta")));
        this.order = cursor.getInt(cursor.getColumnIndex("order"));
        // Unlike the keyed values above, the category and account filters have no fallback. An
        // unknown value throws IllegalArgumentException carrying that value, after earlier fields
        // are already set and before problem and edit_scope are read.
        String categoriesFilterValue = cursor.getString(cursor.getColumnIndex("categoriesTagsFilter"));
        CategoryScope categoryScope = (CategoryScope) CategoryScope.BY_VALUE.get(categoriesFilterValue);
        if (categoryScope != null) {
            this.categoriesFilter = categoryScope;
            String accountsFilterValue = cursor.getString(cursor.getColumnIndex("accountsFilter"));
            AccountScope accountScope = (AccountScope) AccountScope.BY_VALUE.get(accountsFilterValue);
            if (accountScope != null) {
                this.accountsFilter = accountScope;
                this.problem = cursor.getString(cursor.getColumnIndex("problem"));
                // modifiers must already be a BudgetModifiers, as initDefaults sets it; any other
                // type fails with ClassCastException.
                BudgetModifiers budgetModifiers = (BudgetModifiers) this.modifiers;
                String editScope = cursor.getString(cursor.getColumnIndex("edit_scope"));
                RolloverMode rolloverMode;
                // Maps all, one and tail to ALL, THIS_BUDGET_PERIOD and TAIL, and any other string
                // to NONE; a null column throws NullPointerException from the string switch.
                switch (editScope) {
                    case "all":
                        rolloverMode = RolloverMode.ALL;
                        break;
                    case "one":
                        rolloverMode = RolloverMode.THIS_BUDGET_PERIOD;
                        break;
                    case "tail":
                        rolloverMode = RolloverMode.TAIL;
                        break;
                    default:
                        rolloverMode = RolloverMode.NONE;
                        break;
                }
                budgetModifiers.scope = rolloverMode;
                return;
            }
            throw new IllegalArgumentException(accountsFilterValue);
        }
        throw new IllegalArgumentException(categoriesFilterValue);
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("parent", this.parentId);
        contentValues.put("name", this.name);
        // limit, from, to and order pass through BaseEntity.quoteName here, though fromCursor
        // reads them by plain name. toPlainString keeps decimals out of exponent form, so 1E+3 is
        // stored as 1000.
        contentValues.put(BaseEntity.quoteName("limit"), this.limit.toPlainString());
        contentValues.put("plannedLimit", this.plannedLimit.toPlainString());
        contentValues.put("amount", this.amount.toPlainString());
        contentValues.put("plannedAmount", this.plannedAmount.toPlainString());
        Amount amount = this.currency;
        // Currency and recurrence columns are left out entirely while those fields are null.
        if (amount != null) {
            contentValues.put("currencyCode", amount.name);
            contentValues.put("currencyRate", this.currency.amount.toPlainString());
            contentValues.put("mainRate", this.currency.rate.toPlainString());
            contentValues.put("currencyFixed", Boolean.valueOf(this.currency.inverted));
        }
        contentValues.put(BaseEntity.quoteName("from"), this.periodStart);
        contentValues.put(BaseEntity.quoteName("to"), this.periodEnd);
        contentValues.put("rollover", Boolean.valueOf(this.rollover));
        contentValues.put("rolloverOverride", Boolean.valueOf(this.rolloverOverridden));
        contentValues.put("rolloverAmount", this.rolloverAmount.toPlainString());
        contentValues.put("plannedRolloverAmount", this.plannedRolloverAmount.toPlainString());
        BudgetRecurrence recurrence2 = this.recurrence;
        if (recurrence2 != null) {
            // Writing the key keeps an unknown frequency from fromCursor intact.
            contentValues.put("recurrenceFrequency", ((RecurrenceInterval) recurrence2.frequency).key);
            contentValues.put("recurrenceInterval", Integer.valueOf(this.recurrence.interval));
            contentValues.put("recurrenceStart", (String) this.recurrence.start);
            contentValues.put("recurrenceEnd", (String) this.recurrence.end);
            contentValues.put("recurrenceByDay", (String) this.recurrence.byDay);
            contentValues.put("recurrenceByMonthDay", (String) this.recurrence.byMonthDay);
            contentValues.put("recurrenceBySetPos", (String) this.recurrence.bySetPos);
            contentValues.put("recurrenceIteration", Integer.valueOf(this.recurrence.iteration));
        }
        contentValues.put("status", this.status.key);
        contentValues.put("type", this.budgetType.key);
        contentValues.put("percent", this.percent.toPlainString());
        contentValues.put("delta", this.delta.toPlainString());
        contentValues.put(BaseEntity.quoteName("order"), Integer.valueOf(this.order));
        contentValues.put("categoriesTagsFilter", this.categoriesFilter.value);
        contentValues.put("accountsFilter", this.accountsFilter.value);
        contentValues.put("problem", this.problem);
        // This also changes the record itself: a null modifiers, as left by addDeleteOperation, or
        // one of another type is replaced with a fresh BudgetModifiers, so edit_scope is always
        // written.
        if (!(this.modifiers instanceof BudgetModifiers)) {
            this.modifiers = new BudgetModifiers();
        }
        contentValues.put("edit_scope", ((BudgetModifiers) this.modifiers).scope.toString());
        return contentValues;
    }

    @Override
    public final void initDefaults() {
        // All amounts share the immutable BigDecimal.ZERO instance. Currency, recurrence and the
        // period dates are not set here, so toContentValues skips currency and recurrence while
        // they stay null.
        this.parentId = "";
        this.name = "";
        BigDecimal bigDecimal = BigDecimal.ZERO;
        this.limit = bigDecimal;
        this.plannedLimit = bigDecimal;
        this.amount = bigDecimal;
        this.plannedAmount = bigDecimal;
        this.rolloverAmount = bigDecimal;
        this.plannedRolloverAmount = bigDecimal;
        this.status = ItemStatus.ACTIVE;
        this.budgetType = AmountType.REGULAR;
        this.percent = bigDecimal;
        this.delta = bigDecimal;
        this.tagLinks = new ImageIdSource(this, 1);
        this.categoryLinks = new CategoryIdSource(this, 1);
        this.categoriesFilter = CategoryScope.NONE;
        this.accountLinks = new CategoryIdSource(this, 0);
        this.accountsFilter = AccountScope.NONE;
        this.problem = "";
        this.modifiers = new BudgetModifiers();
    }

    @Override
    public final Uri contentUri() {
        return BudgetsContract.CONTENT_URI;
    }

    @Override
    public final void applyServerData(UserRecord userRecord) {
        // A fresh budget is always monthly with interval 1, starting at the financial-month start
        // that alignToPeriod gives for today.
        RecurrenceInterval recurrenceInterval = RecurrenceInterval.MONTHLY2;
        DateValue alignToPeriod = alignToPeriod(recurrenceInterval, userRecord, new DateValue());
        DateValue dateValue = new DateValue();
        if (recurrenceInterval.equals(RecurrenceInterval.ONE_TIME)) {
            dateValue = dateValue.plusDays(6);
        }
        // The start's day of month goes to RepeatRules.alignToDay. By the monthly branch, a start
        // day of 15 with today on the 20th gives a start on the 15th of the month, so 15 is
        // passed.
        int i = alignToPeriod.getDayOfMonth();
        // The end value is today's date, formatted like the start with DateFormats.formatFull.
        BudgetRecurrence recurrence2 = new BudgetRecurrence(recurrenceInterval, 1, DateFormats.formatFull(alignToPeriod), DateFormats.formatFull(dateValue), "", "", "", 0);
        RepeatRules.alignToDay(recurrence2, i);
        this.recurrence = recurrence2;
        // Currency comes from the user's currency settings, wrapped in a new Amount and cloned.
        this.currency = new Amount(userRecord.getCurrencySettings()).clone();
    }

    /**
     * With includePlanned true, amount is returned as is; with false, plannedAmount is subtracted,
     * so amount 120 with 20 planned gives 100.
     */
    public final BigDecimal getAmountDifference(boolean includePlanned) {
        BigDecimal bigDecimal = this.amount;
        if (includePlanned) {
            return bigDecimal.subtract(BigDecimal.ZERO);
        }
        return bigDecimal.subtract(this.plannedAmount);
    }

    /**
     * Total limit minus the amount difference under the same flag. Limit 500, planned limit 50,
     * rollover 30, planned rollover 10, amount 120 and planned 20 give 410 for true and 370 for
     * false.
     */
    public final BigDecimal getBalance(boolean includePlanned) {
        return getTotalLimit(includePlanned).subtract(getAmountDifference(includePlanned));
    }

    /**
     * Limit plus rollover, each reduced by its planned part only when includePlanned is false; the
     * figures above give 530 for true and 470 for false.
     */
    public final BigDecimal getTotalLimit(boolean includePlanned) {
        return this.limit.subtract(includePlanned ? BigDecimal.ZERO : this.plannedLimit).add(this.rolloverAmount.subtract(includePlanned ? BigDecimal.ZERO : this.plannedRolloverAmount));
    }

    public final BigDecimal getRoundedLimit(boolean includePlanned) {
        // Requires currency to be set; the amount of its clone, which holds the currency rate,
        // goes to r1_2.M along with the total limit.
        return r1_2.M(getTotalLimit(includePlanned), this.currency.clone().amount);
    }

    public final ContentQuery buildQuery(String today, String from, String to) {
        // Today goes on TODAY_URI as a query parameter. The from/to pair is repeated three times
        // to fill six selection arguments, with no projection, selection or sort order passed.
        return new ContentQuery(this.appContext, BudgetsContract.TODAY_URI.buildUpon().appendQueryParameter("today", today).build(), (String) null, (String) null, (String[]) null, new String[]{from, to, from, to, from, to});
    }

    public final boolean isSimpleMonthly() {
        BudgetRecurrence recurrence2 = this.recurrence;
        if (recurrence2 != null) {
            RecurrenceInterval recurrenceInterval = (RecurrenceInterval) recurrence2.frequency;
            // Requires monthly frequency, interval 1, no by-day rule and no categories filter;
            // isCategoryMonthly makes the same checks but wants the CATEGORIES filter instead.
            if (recurrenceInterval != null && recurrenceInterval.equals(RecurrenceInterval.MONTHLY2) && 1 == recurrence2.interval && ((String) recurrence2.byDay).isEmpty() && this.categoriesFilter.equals(CategoryScope.NONE)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isCategoryMonthly() {
        BudgetRecurrence recurrence2 = this.recurrence;
        if (recurrence2 != null) {
            RecurrenceInterval recurrenceInterval = (RecurrenceInterval) recurrence2.frequency;
            if (recurrenceInterval != null && recurrenceInterval.equals(RecurrenceInterval.MONTHLY2) && 1 == recurrence2.interval && ((String) recurrence2.byDay).isEmpty() && this.categoriesFilter.equals(CategoryScope.CATEGORIES)) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasProblem() {
        return !this.problem.isEmpty();
    }

    /**
     * An unloaded record returns an empty list without querying. Otherwise each link row with this
     * record's localId in _id adds its accountID, and the cursor is closed before returning;
     * getTagIds does the same with tagID.
     */
    public final ArrayList getAccountIds() {
        Uri uri = BudgetAccountsContract.CONTENT_URI;
        if (!this.loaded) {
            return new ArrayList();
        }
        Cursor cursor = queryEntities(uri, (String[]) null, "_id = ?", new String[]{this.localId}, (String) null);
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getString(cursor.getColumnIndex("accountID")));
        }
        cursor.close();
        return arrayList;
    }

    @Override
    public final ArrayList getTagIds() {
        Uri uri = BudgetTagsTable.CONTENT_URI;
        if (!this.loaded) {
            return new ArrayList();
        }
        Cursor cursor = queryEntities(uri, (String[]) null, "_id = ?", new String[]{this.localId}, (String) null);
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getString(cursor.getColumnIndex("tagID")));
        }
        cursor.close();
        return arrayList;
    }

    @Override
    public final void addInsertOperation(BatchOperationList batchOperationList, ContentValues contentValues) {
        // The budget row goes in first through the base insert, with null passed in place of the
        // given values.
        super.addInsertOperation(batchOperationList, (ContentValues) null);
        // Taken right after the base insert, so if that insert added one operation to an empty
        // list, this is 0; every link sync below receives this index.
        int operationIndex = batchOperationList.countOperations();
        int syncState = this.syncState;
        new ItemSyncAction(this, this.tagLinks, BudgetTagsTable.CONTENT_URI, "tagID").appendSyncOperations(batchOperationList, operationIndex, syncState);
        syncState = this.syncState;
        new ItemSyncAction(this, this.categoryLinks, CategoryLinksContract.CONTENT_URI, "categoryID").appendSyncOperations(batchOperationList, operationIndex, syncState);
        syncState = this.syncState;
        new ItemSyncAction(this, this.accountLinks, BudgetAccountsContract.CONTENT_URI, "accountID").appendSyncOperations(batchOperationList, operationIndex, syncState);
    }

    @Override
    public final void addDeleteOperation(BatchOperationList batchOperationList, ContentValues contentValues) {
        // Link rows for tags, categories and accounts are deleted by _id ahead of the budget row,
        // and modifiers is cleared before the base delete is appended.
        Uri uri = BudgetTagsTable.CONTENT_URI;
        String[] strArr = {this.localId};
        batchOperationList.add(new BatchOperation(ContentProviderOperation.newDelete(uri).withSelection("_id = ?", strArr).build()));
        Uri uri2 = CategoryLinksContract.CONTENT_URI;
        String[] strArr2 = {this.localId};
        batchOperationList.add(new BatchOperation(ContentProviderOperation.newDelete(uri2).withSelection("_id = ?", strArr2).build()));
        Uri uri3 = BudgetAccountsContract.CONTENT_URI;
        String[] strArr3 = {this.localId};
        batchOperationList.add(new BatchOperation(ContentProviderOperation.newDelete(uri3).withSelection("_id = ?", strArr3).build()));
        this.modifiers = null;
        super.addDeleteOperation(batchOperationList, contentValues);
    }

    @Override
    public final void addUpdateOperation(BatchOperationList batchOperationList, ContentValues contentValues) {
        // The link syncs here get operation index 0, unlike the insert path, which passes the
        // index of its own insert.
        super.addUpdateOperation(batchOperationList, (ContentValues) null);

        Uri accountsUri = BudgetAccountsContract.CONTENT_URI;

        new ItemSyncAction(this, this.tagLinks, BudgetTagsTable.CONTENT_URI, "tagID").appendSyncOperations(batchOperationList, 0, this.syncState);
        new ItemSyncAction(this, this.categoryLinks, CategoryLinksContract.CONTENT_URI, "categoryID").appendSyncOperations(batchOperationList, 0, this.syncState);
        new ItemSyncAction(this, this.accountLinks, accountsUri, "accountID").appendSyncOperations(batchOperationList, 0, this.syncState);
    }

    /**
     * Loads nothing itself; the id and user go to the BaseEntity constructor.
     */
    public BudgetRecord(Context context, String localId, UserRecord userRecord) {
        super(BudgetRecord.class, context, localId, userRecord);
    }
}
