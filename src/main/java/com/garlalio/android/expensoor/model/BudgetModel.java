/*
 * Maps a budget row to and from the budgets table. The rows that link a budget to categories, tags
 * and accounts go into the same provider batch as the budget row. The class also computes display
 * values: amount spent, limit plus rollover, what remains, and conversions to the main currency.
 * It builds CursorLoaders for the budget list and for the other periods of a recurring budget, and
 * it groups a cursor of daily sums into chart buckets. The periods of one recurring budget share a
 * root row, named in the parent column of the others.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.db.DbContract;
import com.garlalio.android.expensoor.model.budget.AccountsFilter;
import com.garlalio.android.expensoor.model.budget.BudgetModifiers;
import com.garlalio.android.expensoor.model.budget.BudgetRecurrence;
import com.garlalio.android.expensoor.model.budget.BudgetStatus;
import com.garlalio.android.expensoor.model.budget.BudgetType;
import com.garlalio.android.expensoor.model.budget.CategoriesTagsFilter;
import com.garlalio.android.expensoor.timespan.FinancialMonthTimeSpan;
import com.garlalio.android.expensoor.utils.Convert;
import com.garlalio.android.expensoor.utils.core.TelbeliaCore;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.ISODateTimeFormat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.database.BudgetsContract;
import budget.types.RolloverMode;

/**
 * A budget period row (the columns of ui.BudgetRecord): limit, spent amount, rollover, recurrence
 * and the categories, tags and accounts it counts.
 */
public class BudgetModel extends Model<BudgetModel> {

    /**
     * Empty for a root row; otherwise the id of the root, which getRootId and both history queries
     * use.
     */
    private String parent = "";
    private String name = "";
    private BigDecimal limit = BigDecimal.ZERO;
    /**
     * The planned parts are contained in limit, amount and rolloverAmount; the calculate methods
     * subtract them when planned entries are left out.
     */
    private BigDecimal plannedLimit = BigDecimal.ZERO;
    private BigDecimal amount = BigDecimal.ZERO;
    private BigDecimal plannedAmount = BigDecimal.ZERO;
    private EntityCurrency currency;
    /**
     * Period bounds as ISO date strings, parsed by getFromAsDate and getToAsDate. The to date is
     * inclusive, as isCurrent and the bucketing treat it.
     */
    private String from;
    private String to;
    private boolean rollover;
    private boolean rolloverOverride;
    private BigDecimal rolloverAmount = BigDecimal.ZERO;
    private BigDecimal plannedRolloverAmount = BigDecimal.ZERO;
    private BudgetRecurrence recurrence = new BudgetRecurrence();
    private BudgetStatus status = BudgetStatus.ACTIVE;
    private BudgetType type = BudgetType.REGULAR;
    private BigDecimal percent = BigDecimal.ZERO;
    private BigDecimal delta = BigDecimal.ZERO;
    private int order;
    private CategoriesTagsFilter categoriesTagsFilter = CategoriesTagsFilter.NONE;
    private AccountsFilter accountsFilter = AccountsFilter.NONE;
    /**
     * Empty when the budget is fine; any text makes isMissingData true.
     */
    private String problem = "";
    private final ModelLinks<CategoryModel> categoriesField;
    private final ModelLinks<TagModel> tagsField;
    private final ModelLinks<AccountModel> accountsField;

    public BudgetModel(Context context) {
        super(BudgetModel.class, context);
        // Each links helper is given its link table, the id column in that table, and a factory
        // that turns a stored id into the linked model.
        categoriesField = new ModelLinks<>(this, DbContract.BudgetCategoriesTable.CONTENT_URI, "categoryID", id -> new CategoryModel(getContext(), id));
        tagsField = new ModelLinks<>(this, DbContract.BudgetTagsTable.CONTENT_URI, "tagID", id -> new TagModel(getContext(), id));
        accountsField = new ModelLinks<>(this, DbContract.BudgetAccountsTable.CONTENT_URI, "accountID", id -> new AccountModel(getContext(), id));
    }

    /** The budget with this local id; a new budget in the user's main currency when there is none. */
    public BudgetModel(Context context, String id, UserModel user) {
        this(context);
        this.id = id;
        // A null id means a new budget: nothing is read, and the currency comes from a loaded
        // user. Without a loaded user the currency stays null, and onWrite then leaves out the
        // currency columns.
        if (id != null) {
            read();
        } else if (user != null && user.isLoaded()) {
            currency = new EntityCurrency(user.getMainCurrency());
        }
    }

    @Override
    protected void setDefaults() {
        // Budgets use their own modifiers type, whose scope field is what onWrite stores as
        // edit_scope.
        modifiers = new BudgetModifiers();
    }

    @Override
    protected Uri setUri() {
        return DbContract.BudgetsTable.CONTENT_URI;
    }

    @Override
    protected void onRead(Cursor c) {
        super.onRead(c);
        parent = c.getString(c.getColumnIndex("parent"));
        name = c.getString(c.getColumnIndex("name"));
        // decimal turns a null or empty column into zero instead of failing on parse.
        limit = decimal(c, "limit");
        plannedLimit = decimal(c, "plannedLimit");
        amount = decimal(c, "amount");
        plannedAmount = decimal(c, "plannedAmount");
        currency = new EntityCurrency(c.getString(c.getColumnIndex("currencyCode")), decimal(c, "currencyRate"),
                c.getInt(c.getColumnIndex("currencyFixed")) == 1);
        currency.setMainRate(decimal(c, "mainRate"));
        from = c.getString(c.getColumnIndex("from"));
        to = c.getString(c.getColumnIndex("to"));
        rollover = c.getInt(c.getColumnIndex("rollover")) == 1;
        rolloverOverride = c.getInt(c.getColumnIndex("rolloverOverride")) == 1;
        rolloverAmount = decimal(c, "rolloverAmount");
        plannedRolloverAmount = decimal(c, "plannedRolloverAmount");
        recurrence = new BudgetRecurrence();
        recurrence.setFrequency(BudgetRecurrence.BudgetFrequency.fromValue(c.getString(c.getColumnIndex("recurrenceFrequency"))));
        recurrence.setInterval(c.getInt(c.getColumnIndex("recurrenceInterval")));
        recurrence.setStart(c.getString(c.getColumnIndex("recurrenceStart")));
        recurrence.setEnd(c.getString(c.getColumnIndex("recurrenceEnd")));
        recurrence.setByDay(c.getString(c.getColumnIndex("recurrenceByDay")));
        recurrence.setByMonthDay(c.getString(c.getColumnIndex("recurrenceByMonthDay")));
        recurrence.setBySetPos(c.getString(c.getColumnIndex("recurrenceBySetPos")));
        recurrence.setIteration(c.getInt(c.getColumnIndex("recurrenceIteration")));
        BudgetStatus readStatus = BudgetStatus.fromValue(c.getString(c.getColumnIndex("status")));
        // Unknown or null texts fall back to defaults rather than leaving the field null. onWrite
        // calls toString on status, type and both filters, so none of them may be null.
        status = readStatus != null ? readStatus : BudgetStatus.ACTIVE;
        BudgetType readType = BudgetType.fromValue(c.getString(c.getColumnIndex("type")));
        type = readType != null ? readType : BudgetType.REGULAR;
        percent = decimal(c, "percent");
        delta = decimal(c, "delta");
        order = c.getInt(c.getColumnIndex("order"));
        CategoriesTagsFilter readFilter = CategoriesTagsFilter.fromValue(c.getString(c.getColumnIndex("categoriesTagsFilter")));
        categoriesTagsFilter = readFilter != null ? readFilter : CategoriesTagsFilter.NONE;
        AccountsFilter readAccounts = AccountsFilter.fromValue(c.getString(c.getColumnIndex("accountsFilter")));
        accountsFilter = readAccounts != null ? readAccounts : AccountsFilter.NONE;
        problem = c.getString(c.getColumnIndex("problem"));
        BudgetModifiers budgetModifiers = new BudgetModifiers();
        // The stored edit_scope text is mapped to a RolloverMode by scopeOf.
        budgetModifiers.scope = scopeOf(c.getString(c.getColumnIndex("edit_scope")));
        modifiers = budgetModifiers;
    }

    @Override
    protected ContentValues onWrite() {
        ContentValues cv = super.onWrite();
        cv.put("parent", parent);
        cv.put("name", name);
        // limit, from, to and order are SQL keywords, so these column names are quoted for
        // writing; onRead reads them by their plain names.
        cv.put(quoteName("limit"), limit.toPlainString());
        cv.put("plannedLimit", plannedLimit.toPlainString());
        cv.put("amount", amount.toPlainString());
        cv.put("plannedAmount", plannedAmount.toPlainString());
        // Without a currency, the four currency columns are left out of the values entirely.
        if (currency != null) {
            cv.put("currencyCode", currency.getCode());
            cv.put("currencyRate", currency.getRate().toPlainString());
            cv.put("mainRate", currency.getMainRate().toPlainString());
            cv.put("currencyFixed", currency.isFixed());
        }
        cv.put(quoteName("from"), from);
        cv.put(quoteName("to"), to);
        cv.put("rollover", rollover);
        cv.put("rolloverOverride", rolloverOverride);
        cv.put("rolloverAmount", rolloverAmount.toPlainString());
        cv.put("plannedRolloverAmount", plannedRolloverAmount.toPlainString());
        cv.put("recurrenceFrequency", recurrence.getFrequency().toString());
        cv.put("recurrenceInterval", recurrence.getInterval());
        cv.put("recurrenceStart", recurrence.getStart());
        cv.put("recurrenceEnd", recurrence.getEnd());
        cv.put("recurrenceByDay", recurrence.getByDay());
        cv.put("recurrenceByMonthDay", recurrence.getByMonthDay());
        cv.put("recurrenceBySetPos", recurrence.getBySetPos());
        cv.put("recurrenceIteration", recurrence.getIteration());
        cv.put("status", status.toString());
        cv.put("type", type.toString());
        cv.put("percent", percent.toPlainString());
        cv.put("delta", delta.toPlainString());
        cv.put(quoteName("order"), order);
        cv.put("categoriesTagsFilter", categoriesTagsFilter.toString());
        cv.put("accountsFilter", accountsFilter.toString());
        cv.put("problem", problem);
        // Modifiers of any other type are replaced, dropping whatever they held, so the cast below
        // cannot fail. A missing scope is written as NONE.
        if (!(modifiers instanceof BudgetModifiers)) {
            modifiers = new BudgetModifiers();
        }
        RolloverMode scope = ((BudgetModifiers) modifiers).scope;
        cv.put("edit_scope", (scope != null ? scope : RolloverMode.NONE).toString());
        return cv;
    }

    /** The budget row, then its category, tag and account links (pointing at the new row). */
    @Override
    public void batchCreate(BatchRequestList requests, ContentValues backReferences) {
        // The operation count is read only after super has queued the budget's own operations.
        // Reading it before that call would hand the link helpers a different position.
        super.batchCreate(requests, backReferences);
        int index = requests.countOperations();
        categoriesField.addCreateOperations(requests, index);
        tagsField.addCreateOperations(requests, index);
        accountsField.addCreateOperations(requests, index);
    }

    @Override
    public void batchUpdate(BatchRequestList requests, ContentValues backReferences) {
        super.batchUpdate(requests, backReferences);
        // Each links helper adds its own operations after the budget row's update.
        categoriesField.addUpdateOperations(requests);
        tagsField.addUpdateOperations(requests);
        accountsField.addUpdateOperations(requests);
    }

    @Override
    public void batchDelete(BatchRequestList requests, ContentValues extra) {
        // Link rows are queued for deletion before the budget row itself, the reverse of the
        // create order.
        categoriesField.addDeleteOperations(requests);
        tagsField.addDeleteOperations(requests);
        accountsField.addDeleteOperations(requests);
        super.batchDelete(requests, extra);
    }

    /** The budgets of the period [from, to] as of today, for the budget list. */
    public CursorLoader getBudgetsList(String today, String from, String to) {
        Uri uri = BudgetsContract.TODAY_URI.buildUpon().appendQueryParameter("today", today).build();
        // The six selection arguments are from and to repeated three times, for a selection
        // defined by the provider behind TODAY_URI; today travels as a query parameter instead.
        return new CursorLoader(getContext(), uri, null, null, new String[]{from, to, from, to, from, to}, null);
    }

    /** The periods of this recurring budget before the current one, newest first. */
    public CursorLoader getHistory() {
        String root = getRootId();
        // The series is the root row plus every row naming it as parent. For example, at iteration
        // 5 this lists iterations 4, 3 and so on down, newest first.
        return new CursorLoader(getContext(), setUri(), null, "(parent = ? OR _id = ?) AND recurrenceIteration < ?",
                new String[]{root, root, String.valueOf(recurrence.getIteration())}, "recurrenceIteration DESC");
    }

    /** The periods from historyCount before the current one to futureCount after it, oldest first. */
    public CursorLoader getHistory(int historyCount, int futureCount) {
        String root = getRootId();
        int iteration = recurrence.getIteration();
        // Example: at iteration 5 with historyCount 2 and futureCount 1, the range is iterations 3
        // to 6 inclusive. Periods that have no row are simply absent.
        return new CursorLoader(getContext(), setUri(), null,
                "(parent = ? OR _id = ?) AND recurrenceIteration >= ? AND recurrenceIteration <= ?",
                new String[]{root, root, String.valueOf(iteration - historyCount), String.valueOf(iteration + futureCount)},
                "recurrenceIteration ASC");
    }

    private String getRootId() {
        // A null or empty parent means this row is the root.
        return parent == null || parent.isEmpty() ? id : parent;
    }

    /** Spent in the period, without the planned part unless includePlanned. */
    public BigDecimal calculateAmount(boolean includePlanned) {
        // Example: an amount of 120 with 20 planned gives 100 without planned entries.
        return includePlanned ? amount : amount.subtract(plannedAmount);
    }

    /** Limit plus rollover, without their planned parts unless includePlanned. */
    public BigDecimal calculateLimit(boolean includePlanned) {
        // Example: a limit of 500 (50 planned) and a rollover of 30 (10 planned) give 530 with
        // planned entries and 470 without.
        return limit.subtract(includePlanned ? BigDecimal.ZERO : plannedLimit)
                .add(rolloverAmount.subtract(includePlanned ? BigDecimal.ZERO : plannedRolloverAmount));
    }

    /** What is left (negative when overspent). */
    public BigDecimal calculateDifference(boolean includePlanned) {
        // With the numbers above and 120 spent (20 planned), this gives 410 with planned entries
        // (530 - 120) and 370 without (470 - 100).
        return calculateLimit(includePlanned).subtract(calculateAmount(includePlanned));
    }

    public BigDecimal calculateAmountInMainCurrency(boolean includePlanned) {
        return toMainCurrency(calculateAmount(includePlanned));
    }

    public BigDecimal calculateLimitInMainCurrency(boolean includePlanned) {
        return toMainCurrency(calculateLimit(includePlanned));
    }

    /** The rollover from earlier periods, without its planned part unless includePlanned. */
    public BigDecimal calculateRolloverAmount(boolean includePlanned) {
        return includePlanned ? rolloverAmount : rolloverAmount.subtract(plannedRolloverAmount);
    }

    /** A new model from a loader's cursor (its first row); not loaded when the cursor is empty. */
    public BudgetModel loadOneCursorLoader(Cursor cursor) {
        BudgetModel model = cursor == null ? null : loadOneCursor(cursor);
        return model != null ? model : newInstance();
    }

    /** Where a new budget of this frequency starts: the current financial month for monthly ones, else today. */
    public DateTime getDefaultStartDate(BudgetRecurrence.BudgetFrequency frequency, UserModel user) {
        // today is used only for frequencies other than monthly. The monthly case needs a non-null
        // user, whose start day sets where the financial month begins.
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        if (BudgetRecurrence.BudgetFrequency.MONTHLY.equals(frequency)) {
            TelbeliaCore core = ((App) getContext().getApplicationContext()).getApplicationComponent().createTelbeliaCore();
            return new FinancialMonthTimeSpan(user.getStartDay(), core).getFrom();
        }
        return today;
    }

    /** A one-time budget lasts a week by default; a repeating one has no end. */
    public DateTime getDefaultEndDate(BudgetRecurrence.BudgetFrequency frequency, UserModel user) {
        if (BudgetRecurrence.BudgetFrequency.ONE_TIME.equals(frequency)) {
            // Adds six days because the end date is inclusive: a start on Monday gives an end on
            // Sunday.
            return getDefaultStartDate(frequency, user).plusDays(6);
        }
        return null;
    }

    /** The limit (without rollover) in the user's main currency. */
    public BigDecimal getLimitBaseCurrency() {
        return toMainCurrency(limit);
    }

    private BigDecimal toMainCurrency(BigDecimal value) {
        // No currency, no rate or a zero rate returns the value unconverted, which also avoids
        // dividing by zero.
        if (currency == null || currency.getRate() == null || currency.getRate().signum() == 0) {
            return value;
        }
        // Divides by the rate, keeping 10 decimal places with half-up rounding; for example, 100
        // at a rate of 3 gives 33.3333333333.
        return value.divide(currency.getRate(), 10, RoundingMode.HALF_UP);
    }

    /** The server could not work out the budget (e.g. a category it counts is gone). */
    public boolean isMissingData() {
        return problem != null && !problem.isEmpty();
    }

    /** A monthly budget of all expenses. */
    public boolean isGeneralBudget() {
        return isMonthly() && categoriesTagsFilter.equals(CategoriesTagsFilter.NONE);
    }

    /** A monthly budget of some categories. */
    public boolean isGeneralCategoryBudget() {
        return isMonthly() && categoriesTagsFilter.equals(CategoriesTagsFilter.CATEGORIES);
    }

    private boolean isMonthly() {
        // Only a frequency of monthly with interval 1 and no by-day rule counts. A budget every 2
        // months, or one with a by-day rule, does not.
        return BudgetRecurrence.BudgetFrequency.MONTHLY.equals(recurrence.getFrequency()) && recurrence.getInterval() == 1
                && (recurrence.getByDay() == null || recurrence.getByDay().isEmpty());
    }

    /** Whether today is in the period. */
    public boolean isCurrent() {
        DateTime now = DateTime.now();
        DateTime start = getFromAsDate();
        DateTime end = getToAsDate();
        // The whole end day counts, because now is compared with the day after to. A start or end
        // date that is null after parsing makes the result false.
        return start != null && end != null && !now.isBefore(start) && now.isBefore(end.plusDays(1));
    }

    @Override
    public boolean isEditable() {
        // Archived budgets are read-only, on top of Model's own rule.
        return super.isEditable() && !BudgetStatus.ARCHIVED.equals(status);
    }

    public DateTime getFromAsDate() {
        return Convert.isoToJoda(from);
    }

    public DateTime getToAsDate() {
        return Convert.isoToJoda(to);
    }

    public ModelLinks<CategoryModel> getCategoriesField() {
        return categoriesField;
    }

    public ModelLinks<TagModel> getTagsField() {
        return tagsField;
    }

    public ModelLinks<AccountModel> getAccountsField() {
        return accountsField;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getLimit() {
        return limit;
    }

    public void setLimit(BigDecimal limit) {
        this.limit = limit;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public EntityCurrency getCurrency() {
        return currency;
    }

    public void setCurrency(EntityCurrency currency) {
        this.currency = currency;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public boolean isRollover() {
        return rollover;
    }

    public void setRollover(boolean rollover) {
        this.rollover = rollover;
    }

    public void setRolloverOverride(boolean rolloverOverride) {
        this.rolloverOverride = rolloverOverride;
    }

    public BigDecimal getRolloverAmount() {
        return rolloverAmount;
    }

    public void setRolloverAmount(BigDecimal rolloverAmount) {
        this.rolloverAmount = rolloverAmount;
    }

    public BudgetRecurrence getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(BudgetRecurrence recurrence) {
        this.recurrence = recurrence;
    }

    public BudgetStatus getStatus() {
        return status;
    }

    public BudgetType getType() {
        return type;
    }

    public void setType(BudgetType type) {
        this.type = type;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    public BigDecimal getDelta() {
        return delta;
    }

    public void setDelta(BigDecimal delta) {
        this.delta = delta;
    }

    public int getOrder() {
        return order;
    }

    public CategoriesTagsFilter getCategoriesTagsFilter() {
        return categoriesTagsFilter;
    }

    public void setCategoriesTagsFilter(CategoriesTagsFilter categoriesTagsFilter) {
        this.categoriesTagsFilter = categoriesTagsFilter;
    }

    public AccountsFilter getAccountsFilter() {
        return accountsFilter;
    }

    public void setAccountsFilter(AccountsFilter accountsFilter) {
        this.accountsFilter = accountsFilter;
    }

    private static BigDecimal decimal(Cursor c, String column) {
        String text = c.getString(c.getColumnIndex(column));
        return text == null || text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    private static RolloverMode scopeOf(String value) {
        if (value == null) {
            return RolloverMode.NONE;
        }
        // Unknown text, like null, maps to NONE.
        switch (value) {
            case "all":
                return RolloverMode.ALL;
            case "one":
                return RolloverMode.THIS_BUDGET_PERIOD;
            case "tail":
                return RolloverMode.TAIL;
            default:
                return RolloverMode.NONE;
        }
    }

    /**
     * The period's spending from a cursor grouped by date (sumAmountMain, in the main currency):
     * one sum a day up to 50 days, else a week, else (over 350 days) 30 days; days without entries add 0.
     */
    public List<EntriesSum> processGetExpensesSum(Cursor cursor, EntityCurrency mainCurrency) {
        HashMap<String, BigDecimal> amountsByDate = new HashMap<>();
        int columnIndex = cursor.getColumnIndex("sumAmountMain");
        while (cursor.moveToNext()) {
            // Sums are taken as absolute values, so negative amounts count as positive spending.
            // If a date appears twice, only the last row's sum is kept.
            amountsByDate.put(cursor.getString(cursor.getColumnIndex("date")), new BigDecimal(cursor.getString(columnIndex)).abs());
        }
        DateTime day = getFromAsDate().withTimeAtStartOfDay();
        DateTime toDate = getToAsDate().withTimeAtStartOfDay();
        // The day count includes both ends: a period from the 1st to the 30th gives 30.
        int dataLength = Days.daysBetween(day, toDate).getDays() + 1;
        // Periods of up to 50 days use daily buckets; longer ones use weeks. If the day count
        // divided by 7 (integer division) exceeds 50, which first happens at 357 days, buckets are
        // 30 days. For example, 90 days gives 7 and 400 days gives 30.
        int counter = dataLength <= 50 ? 1 : (dataLength / 7 > 50 ? 30 : 7);
        List<EntriesSum> sums = new ArrayList<>();
        String from = null;
        BigDecimal sum = BigDecimal.ZERO;
        for (int dayIndex = 0; !day.isAfter(toDate); dayIndex++, day = day.plusDays(1)) {
            String date = ISODateTimeFormat.date().print(day);
            // A new bucket starts every counter days from the period start; the bucket just
            // finished is stored first.
            if (dayIndex % counter == 0) {
                if (from != null) {
                    // Each bucket's end is its start plus counter - 1 days, even past the period
                    // end. Example: a 60-day period in weeks has 9 buckets, the last starting on
                    // day 57 and nominally ending on day 63.
                    sums.add(new EntriesSum(from, ISODateTimeFormat.date().print(Convert.isoToJoda(from).plusDays(counter - 1)), sum));
                }
                from = date;
                sum = BigDecimal.ZERO;
            }
            BigDecimal amount = amountsByDate.get(date);
            if (amount != null) {
                sum = sum.add(amount);
            }
        }
        // The last bucket, full or partial, is added after the loop. from is null only when the
        // end comes before the start, and then the list is empty.
        if (from != null) {
            sums.add(new EntriesSum(from, ISODateTimeFormat.date().print(Convert.isoToJoda(from).plusDays(counter - 1)), sum));
        }
        return sums;
    }
}
