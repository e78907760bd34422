/*
 * Models one budget period stored in a synced table, with a spending limit, the amount spent in
 * the period and a rollover carried over from the previous period. Spent amounts come from SQL
 * sums over the expense and tag_to_expense tables, filtered by the budget's tag mode, plus cached
 * in-memory totals of repeating entries not yet generated. Repeating budgets form chains:
 * generateChildren archives each ended period, builds the next one with createChild and
 * getNextDate, passes the remaining difference on through rollover(Budget), and inserts it.
 * updateBudgets reloads the budgets touched by changed expense dates, recalculates and saves them,
 * then pushes rollover values down each chain. populate and onSave map fields to fixed column
 * positions and names, so both must stay in step with the table.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.db.PlainModel;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.v1.model.table.BudgetTable;
import com.garlalio.android.expensoor.v1.model.table.ExpenseTable;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;
import com.garlalio.android.expensoor.util.Decimal;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.v1.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SyncModel, which supplies the id, uuid, deleted, synced and date fields that toString,
 * populate and the queries use alongside the fields declared here.
 */
public class Budget extends SyncModel {


    /**
     * Values of the status column. Archived marks a period that generateChildren or activate has
     * closed. Inactive is set only by deactivate and left only through activate.
     */
    public static final int STATUS_INACTIVE = 0;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_ARCHIVED = 2;

    /**
     * Repeat types kept in the type column. getNextDate gives each nonzero value a period length
     * and throws for any other value, so TYPE_NONREPEATING budgets must not reach it;
     * generateChildren returns early for them.
     */
    public static final int TYPE_NONREPEATING = 0;
    public static final int TYPE_DAILY = 1;
    public static final int TYPE_WEEKLY = 2;
    public static final int TYPE_BIWEEKLY = 3;
    public static final int TYPE_MONTHLY = 4;
    public static final int TYPE_YEARLY = 5;

    /**
     * Tag filter modes kept in the tags field, which holds a mode rather than a tag list.
     * FILTER_NONE counts every expense, FILTER_TAGS counts only expenses carrying at least one of
     * the budget's tags, and FILTER_BUT_TAGS counts only expenses carrying none of them.
     */
    public static final int FILTER_NONE = 0;
    public static final int FILTER_TAGS = 1;
    public static final int FILTER_BUT_TAGS = 2;

    /**
     * rel_parent_id is zero for the first budget of a repeating chain, and in every later period
     * it holds that first budget's id (see createChild). rel_rollover_parent_id follows the same
     * pattern for the rollover chain and is set in rollover(Budget).
     */
    public int rel_account_id = 0;
    public int rel_parent_id = 0;
    public int rel_rollover_parent_id = 0;
    public String name = "";
    /**
     * amount is a sum in Currency.MULTIPLIER-scaled units, as produced by
     * calculateAmountForPeriod. onSave stores both amounts with longValue, which drops any
     * fractional part.
     */
    public BigDecimal amount_limit = BigDecimal.ZERO;
    public BigDecimal amount = BigDecimal.ZERO;
    /**
     * start_date is the inclusive start of the period and next_date the exclusive end, matching
     * the e.date >= start_date AND e.date < next_date filters in the queries.
     */
    public long start_date = 0l;
    public long next_date = 0l;
    public int type = 0;
    public int tags = Budget.FILTER_NONE;
    public int status = Budget.STATUS_ACTIVE;
    public boolean has_rollover = false;
    /**
     * Carried-over difference from the previous period in the rollover chain. getLimit adds it to
     * amount_limit, and it can be negative when the previous period overspent.
     */
    public BigDecimal rollover = BigDecimal.ZERO;

    // non db variables
    protected BigDecimal plannedTotal = null;
    /**
     * Both caches are filled on the first getAmount call and are not reset anywhere in this class.
     * calculateAmount leaves them as they are, so a new instance, which starts with both null, is
     * what brings fresh planned figures.
     */
    protected BigDecimal plannedTotalForNonGeneratedExpenses = null;

    public Budget(Context context) {
        super(context);
    }

    public static Budget getInstance(Context context) {
        return getInstance(Budget.class, context);
    }

    /**
     * Calls getAmount(false), so printing a budget for the first time can run the planned-total
     * queries and fill both caches.
     */
    public String toString() {
        return "Budget\n" +
                "\tid:             " + id + "\n" +
                "\tuuid:           " + uuid + "\n" +
                "\trel_account_id: " + rel_account_id + "\n" +
                "\trel_parent_id:  " + rel_parent_id + "\n" +
                "\tname:           " + name + "\n" +
                "\tamount_limit:   " + amount_limit + "\n" +
                "\tamount:         " + getAmount(false) + "\n" +
                "\tstart_date:     " + start_date + "\n" +
                "\tnext_date:      " + next_date + "\n" +
                "\tdate_created:   " + date_created + "\n" +
                "\tdate_modified:  " + date_modified + "\n" +
                "\ttags:           " + tags + "\n" +
                "\tstatus:         " + status + "\n" +
                "\tdeleted:        " + deleted + "\n" +
                "\tsynced:         " + synced + "\n" +
                "\ttype:           " + type + "\n" +
                "\thas_rollover:   " + has_rollover;
    }

    /**
     * For a budget in a rollover chain, finds the period whose next_date equals this start_date
     * and lets it set this.rollover. If no such budget is found, rollover is left unchanged.
     * Nothing is saved here.
     */
    public void calculateRollover() {
        if (hasRolloverParent()) {
            Log.d("Budget - Budget has rollover parent");

            Budget parent;
            try {
                parent = findPreviousRolloverBudget();
                parent.rollover(this);
            } catch (NoRecordsFoundException ignored) {}
        }
    }

    /**
     * Sets the child's rollover to this budget's remaining difference, counting only spending
     * dated up to today. Example: amount_limit 100, rollover -20, amount 50, planned 0 gives
     * child.rollover = 100 - 20 - 50 = 30. The child is linked to the chain root, meaning this
     * budget's own rollover parent or, if it has none, this budget itself, but only when the child
     * has no link yet. Does nothing when has_rollover is false, and never saves the child.
     */
    public void rollover(Budget child) {
        if (has_rollover) {
            child.rollover = getDifference(false);

            if (child.rel_rollover_parent_id == 0) {
                child.rel_rollover_parent_id = hasRolloverParent() ? rel_rollover_parent_id : id;
            }

            Log.d("Budget - rollover amount set.");
        }
    }

    /**
     * Walks the later rollover periods oldest first, so each child's new rollover feeds into the
     * difference passed on to the next one. A failed update is only logged, and the walk continues
     * with the unsaved value.
     */
    public void rollover() {
        if (has_rollover) {
            try {
                Budget previous = this;
                // Called on the root, this returns every chain member. Called on a member, it
                // returns only members whose next_date is later. An empty result ends the walk
                // through the ignored NoRecordsFoundException.
                for (Model curr : ((Budget) this).findRolloverChildren()) {
                    Budget child = (Budget) curr;
                    previous.rollover(child);
                    try {
                        child.update();
                    } catch (SaveException e) {
                        Log.w("Budget - rollover - could not update child budget with rollover value.");
                    }
                    previous = child;
                }
            } catch (NoRecordsFoundException ignored) {}
        }
    }

    @Override
    protected ContentValues onSave() {
        ContentValues cv = super.onSave();

        cv.put("rel_account_id", rel_account_id);
        cv.put("rel_parent_id", rel_parent_id);
        cv.put("name", name);
        cv.put("amount_limit", amount_limit.longValue());
        // The spent amount is written under the key bamount while populate reads it back by
        // position.
        cv.put("bamount", amount.longValue());
        cv.put("start_date", start_date);
        cv.put("next_date", next_date);
        cv.put("tags", tags);
        cv.put("status", status);
        cv.put("type", type);
        cv.put("has_rollover", has_rollover ? 1 : 0);
        cv.put("rollover", rollover.longValue());
        cv.put("rel_rollover_parent_id", rel_rollover_parent_id);

        return cv;
    }

    /**
     * Adds rollover to amount_limit. When the flag is true, a negative sum is clamped to zero;
     * positive sums are never changed. Example: limit 100 with rollover -150 gives -50, or 0 with
     * the flag set.
     */
    public BigDecimal getLimit(boolean ignoreRollover) {
        BigDecimal limit = amount_limit.add(rollover);

        if (ignoreRollover && limit.compareTo(BigDecimal.ZERO) < 0) {
            limit = BigDecimal.ZERO;
        }

        return limit;
    }

    /**
     * With considerPlanned false this is the limit minus spending dated up to today. With
     * considerPlanned true it also subtracts spending still to come from entries not yet
     * generated.
     */
    public BigDecimal getDifference(boolean considerPlanned) {
        return getLimit(false).subtract(getAmount(considerPlanned));
    }

    /**
     * amount covers the whole period. plannedTotal is the stored part dated from tomorrow to
     * next_date, so false returns amount - plannedTotal, the spending dated up to today. true
     * returns amount plus the not-yet-generated repeat entries. Example: amount 500 with 200 dated
     * after today and 100 not yet generated gives 300 for false and 600 for true.
     */
    public BigDecimal getAmount(boolean considerPlanned) {

        if (plannedTotal == null) {

            // Midnight of tomorrow is used as the lower bound, so expenses dated today still count
            // as already spent.
            SimpleDate date = new SimpleDate().resetTime();
            date.addDay(1);

            plannedTotal = calculateAmountForPeriod(date.getDateTimestamp(), next_date);
        }
        if (plannedTotalForNonGeneratedExpenses == null) {
            plannedTotalForNonGeneratedExpenses = BigDecimal.ZERO;

            SimpleDate startDate = new SimpleDate().resetTime().addDay(1);


            Repeat repeat = new Repeat(getContext());
            // Repeating entries between tomorrow and the period end that are not yet stored as
            // expenses. They pass through the same tag-mode filter as stored expenses before they
            // are summed.
            List<EntryBlock> expenseBlockList = repeat.getNongeneratedEntries(0, startDate.getDateTimestamp(), next_date, "");

            expenseBlockList = filterExpensesByTags(expenseBlockList);
            for (EntryBlock expenseBlock : expenseBlockList) {
                Expense expense = (Expense) expenseBlock.getModel();
                // Converts each entry the same way the SQL in calculateAmountForPeriod does,
                // amount / exchange_rate * MULTIPLIER, so both totals are in the same units.
                plannedTotalForNonGeneratedExpenses = plannedTotalForNonGeneratedExpenses.add(Decimal.divide(expense.amount, expense.exchange_rate).multiply(Currency.MULTIPLIER));
            }
        }
        return considerPlanned ? amount.add(plannedTotalForNonGeneratedExpenses) : amount.subtract(plannedTotal);
    }

    /**
     * Applies the tag mode in memory, the counterpart of the SQL filters. Budget tag ids are
     * collected once before the loop. With FILTER_TAGS and no budget tags nothing is kept; with
     * FILTER_BUT_TAGS and no budget tags everything is kept. Since the switch has no default
     * branch, any other tags value keeps nothing.
     */
    private List<EntryBlock> filterExpensesByTags(List<EntryBlock> expenseBlockList) {
        List<EntryBlock> rv = new ArrayList<EntryBlock>();
        List<Tag> budgetTagModels = getTags();
        List<Integer> budgetTags = new ArrayList<Integer>();

        for (Tag budgetTag : budgetTagModels) {
            budgetTags.add(budgetTag.id);
        }
        for (EntryBlock expenseBlock : expenseBlockList) {
            Expense model = (Expense) expenseBlock.getModel();
            switch (tags) {
                case FILTER_NONE:
                    rv.add(expenseBlock);
                    break;
                case FILTER_TAGS:
                    // The break leaves only the tag loop, so a block with several matching tags is
                    // added once.
                    for (Tag tag : expenseBlock.getTags()) {
                        if (budgetTags.contains(tag.id)) {
                            rv.add(expenseBlock);
                            break;
                        }
                    }
                    break;
                case FILTER_BUT_TAGS:
                    boolean hasTags = false;
                    for (Tag tag : expenseBlock.getTags()) {
                        if (budgetTags.contains(tag.id)) {
                            hasTags = true;
                            break;
                        }
                    }
                    if (!hasTags) rv.add(expenseBlock);
                    break;
            }
        }
        return rv;
    }

    public void validate() throws ValidationException {
        // Stored errors are cleared first, so only problems found by this check remain.
        clearErrors();
        checkValidity();
    }

    @Override
    protected SyncTable getTable() {
        return BudgetTable.get();
    }

    @Override
    public String[] getColumns() {
        return BudgetTable.COLUMNS;
    }

    /**
     * These are the tags linked to this budget, unlike the tags field, which holds the filter
     * mode.
     */
    public List<Tag> getTags() {
        Tag tag = Tag.createTag(0, getContext());
        return tag.getByModel(this);
    }

    public List<Model> findActiveForArchivation() throws NoRecordsFoundException {
        // Active, non-deleted budgets whose period end has already been reached at the current
        // moment (next_date <= now), i.e. the ones due to be archived.
        return findAll("next_date <= ? AND status = ".concat(String.valueOf(STATUS_ACTIVE)).concat(" AND deleted=0"), new String[]{String.valueOf(new SimpleDate().getDateTimestamp())}, null, null, null, null);
    }

    /**
     * The live active budgets.
     */
    public List<Budget> findActive() throws NoRecordsFoundException {
        return castList(findAll("status = ? AND deleted = ?", new String[]{String.valueOf(STATUS_ACTIVE), String.valueOf(0)}, null, null, null, null), Budget.class);
    }

    public List<Model> findInactive() throws NoRecordsFoundException {
        return findAll("status = ? AND deleted = ?", new String[]{String.valueOf(STATUS_INACTIVE), String.valueOf(0)}, null, null, null, null);
    }

    public List<Model> findEditable() throws NoRecordsFoundException {
        // The SQL form of isEditable: active budgets plus archived one-time ones, always excluding
        // deleted rows.
        return findAll("(status = ? OR (type = ? AND status = ?)) AND deleted = ?", new String[]{String.valueOf(STATUS_ACTIVE), String.valueOf(TYPE_NONREPEATING), String.valueOf(STATUS_ARCHIVED), String.valueOf(0)}, null, null, null, null);
    }

    /**
     * Returns periods of this budget's repeat chain, newest first. withLast false always leaves
     * out this budget itself. Example: root 5 with children 8 and 9: from 5 without withLast gives
     * 9, 8; from 9 without withLast gives 8, 5.
     */
    public List<Model> findHistory(boolean withLast) throws NoRecordsFoundException {
        if (rel_parent_id == 0) {
            if (withLast) {
                return findAll("(rel_parent_id = ? OR id = ?) AND deleted = 0", new String[]{String.valueOf(id), String.valueOf(id)}, null, null, "start_date DESC", null);
            } else {
                return findAll("(rel_parent_id = ?) AND deleted = 0", new String[]{String.valueOf(id)}, null, null, "start_date DESC", null);
            }
        } else {
            if (withLast) {
                return findAll("(rel_parent_id = ? OR id = ?) AND deleted = 0", new String[]{String.valueOf(rel_parent_id), String.valueOf(rel_parent_id)}, null, null, "start_date DESC", null);
            } else {
                return findAll("(rel_parent_id = ? OR id = ?) AND id != ? AND deleted = 0", new String[]{String.valueOf(rel_parent_id), String.valueOf(rel_parent_id), String.valueOf(id)}, null, null, "start_date DESC", null);
            }
        }
    }

    public List<Model> findRolloverChildren() throws NoRecordsFoundException {
        String order = "start_date ASC";

        if (rel_rollover_parent_id == 0) {
            return findAll("rel_rollover_parent_id = ? AND deleted = 0", new String[]{String.valueOf(id)}, null, null, order, null);
        } else {
            return findAll("rel_rollover_parent_id = ? AND deleted = 0 AND next_date > ?", new String[]{String.valueOf(rel_rollover_parent_id), String.valueOf(next_date)}, null, null, order, null);
        }

    }

    public List<Model> findOrdered() throws NoRecordsFoundException {
        // Sorted by name, and leaves out archived repeating periods while keeping archived
        // one-time budgets.
        return findAll("deleted = ? AND ( status != ? OR type = ?)", new String[]{String.valueOf(0), String.valueOf(STATUS_ARCHIVED), String.valueOf(TYPE_NONREPEATING)}, null, null, "name", null);
    }

    public int getActiveCount() {
        return getCount("deleted = ? AND status = ?", new String[]{String.valueOf(0), String.valueOf(STATUS_ACTIVE)}, null, null, null, null);
    }

    public boolean hasParent() {
        return rel_parent_id != 0;
    }

    public boolean hasRolloverParent() {
        return rel_rollover_parent_id != 0;
    }

    /**
     * Builds the next period without saving it: it starts at this next_date and its end comes from
     * getNextDate. amount starts at zero for the caller to compute. The rollover fields are left
     * for rollover(Budget), and the account is the currently active one rather than a copy of this
     * budget's.
     */
    protected Budget createChild() {
        Budget budget = new Budget(getContext());
        budget.rel_account_id = Account.getActiveID();
        budget.amount = BigDecimal.ZERO;
        budget.amount_limit = amount_limit;
        budget.name = name;
        // Every child points at the chain's first budget, not at its direct predecessor.
        budget.rel_parent_id = hasParent() ? rel_parent_id : id;
        budget.type = type;
        budget.status = STATUS_ACTIVE;
        budget.start_date = next_date;
        budget.next_date = getNextDate(next_date, start_date, type);
        budget.tags = tags;
        budget.has_rollover = has_rollover;

        return budget;
    }

    public Budget findParent() throws NoRecordsFoundException {
        return (Budget) findOne("id = ?", new String[]{String.valueOf(rel_parent_id)}, null, null, null);
    }

    public Budget findRolloverParent() throws NoRecordsFoundException {
        return (Budget) findOne("id = ?", new String[]{String.valueOf(rel_rollover_parent_id)}, null, null, null);
    }

    public Budget findPreviousRolloverBudget() throws NoRecordsFoundException {
        // Relies on each period starting exactly at its predecessor's next_date (see createChild)
        // to find the previous member, whether that is the root or any linked child.
        return (Budget) findOne("(id = ? OR rel_rollover_parent_id = ?) AND next_date = ? AND deleted = 0", new String[]{String.valueOf(rel_rollover_parent_id), String.valueOf(rel_rollover_parent_id), String.valueOf(start_date)}, null, null, null);
    }

    /**
     * generateChildren with the budget's own tags.
     */
    public void generateChildren() {
        generateChildren(getTags());
    }

    /**
     * Catches up all ended periods in one call. Example: a weekly budget whose next_date was 10
     * days ago is archived with a child covering -10 to -3 days; that child is archived in turn
     * with a child covering -3 to +4 days, and the loop stops because +4 lies after today. The
     * first failed save ends the loop.
     */
    public void generateChildren(List<Tag> tempTag) {
        if (type == TYPE_NONREPEATING) {
            return;
        }

        Budget current = this;

        while (current.next_date <= SimpleDate.getCurrentDayTimestamp()) {
            // archive the current one
            current.status = STATUS_ARCHIVED;
            try {
                // The current period is archived before its child is built; if that fails, no
                // child is created.
                new BudgetBlock(current, new ClientAdapterFactory()).update();
            } catch (SaveException e) {
                Log.e("Budget - generate children - parent budget could not be archived.", e);
                break;
            }

            // create new budget
            Budget child = current.createChild();
            // Picks up expenses already stored within the new period's dates before the child is
            // inserted.
            child.calculateAmount();

            // set rollover amount to new budget
            current.rollover(child);

            // save the new child
            try {
                // The given tags are linked to the new child. The no-argument overload passes the
                // tags of the budget it is called on.
                new BudgetBlock(child, new ClientAdapterFactory(), tempTag).insert();
            } catch (SaveException e) {
                Log.e("Budget - generate children - new budget could not be inserted.", e);
                break;
            }

            current = child;
        }
    }

    public boolean isArchived() {
        return STATUS_ARCHIVED == status;
    }

    public boolean isActive() {
        return STATUS_ACTIVE == status;
    }

    public boolean isInactive() {
        return status == STATUS_INACTIVE;
    }

    public boolean isEditable() {
        // Mirrors the findEditable query.
        return !isDeleted() && (isActive() || (isOneTime() && isArchived()));
    }

    public boolean isViewable() {
        return !isDeleted() && !isInactive();
    }

    public boolean isRepeating() {
        return type != TYPE_NONREPEATING;
    }

    public boolean isOneTime() {
        return !isRepeating();
    }

    public boolean isDeleted() {
        return deleted == 1;
    }

    public void calculateAmount() {
        // Replaces amount with the stored-expense sum for [start_date, next_date). It neither
        // saves nor clears the planned-total caches.
        this.amount = calculateAmountForPeriod(start_date, next_date);
    }

    public String getTagsString() {
        return Tag.getTagString(getTags());
    }

    @SuppressWarnings("unchecked")
    public void updateBudgets(long before, long after) {

        try {
            List<Budget> budgets = (List<Budget>) getAffectedBudgets(before, after);

            if (budgets != null) {
                for (int i = 0; i < budgets.size(); i++) {


                    // reload budget
                    Budget budget = (Budget) budgets.get(i).findById(budgets.get(i).id);

                    // recalculate amount
                    budget.calculateAmount();

                    // update entry
                    budget.update();

                    budget.rollover();
                }
            }

        } catch (NoRecordsFoundException ignored) {} catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only inactive budgets change. A one-time budget becomes active only if its end is later than
     * today, and archived otherwise. Repeating budgets always become active. If the save fails,
     * the new status stays set in memory.
     */
    public void activate(SimpleDate today) {
        if (!isInactive()) {
            return;
        }

        Log.i("Budget::activate - budget " + id + " will be activated.");

        // let's set the proper status
        if (isOneTime()) {


            SimpleDate nextDate = new SimpleDate(next_date);
            if (nextDate.isLater(today)) {
                status = Budget.STATUS_ACTIVE;
            } else {
                status = Budget.STATUS_ARCHIVED;
            }

        } else {
            status = Budget.STATUS_ACTIVE;
        }

        BudgetBlock budgetBlock = new BudgetBlock(this, new ClientAdapterFactory());

        try {
            budgetBlock.update();
            Log.i("Budget::activate - budget activated.");
        } catch (SaveException e) {
            Log.e("Budget::activate - error occurred while activating a budget: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only editable budgets, meaning non-deleted active ones or archived one-time ones, can be set
     * inactive. A failed save is logged, and the new status stays set in memory.
     */
    public void deactivate() {

        if (!isEditable()) {
            return;
        }

        Log.i("Budget::deactivate - budget " + id + " will be deactivated.");

        status = Budget.STATUS_INACTIVE;

        BudgetBlock budgetBlock = new BudgetBlock(this, new ClientAdapterFactory());

        try {
            budgetBlock.update();
            Log.i("Budget::deactivate - budget deactivated.");
        } catch (SaveException e) {
            Log.e("Budget::deactivate - error occurred while deactivating a budget: " + e.getMessage());
            e.printStackTrace();
        }

    }

    @SuppressWarnings("unchecked")
    public List<EntryBlock> getAffectedExpenses() {


        String query;

        if (this.tags == FILTER_NONE) {

            query = "SELECT * FROM expense e WHERE e.date >= " + start_date +
                    " AND e.date < " + next_date + " AND e.deleted = 0 AND e.type = 0";

        } else {

            List<Tag> tags = getTags();

            String[] tagIds = new String[tags.size()];

            for (int i = 0; i < tags.size(); i++) {
                tagIds[i] = String.valueOf(tags.get(i).id);
            }

            if (FILTER_TAGS == this.tags) {
                String filterString;

                if (tags.size() == 0) {
                    // With no budget tags, the join keeps only links whose rel_tag_id is 0 instead
                    // of imploding an empty id list.
                    filterString = " AND tag_to_expense.rel_tag_id = 0";
                } else {
                    filterString = " AND tag_to_expense.rel_tag_id IN (" + Util.implode(tagIds, ",") + ")";
                }

                // An expense linked to several matching tags yields one row per link, and GROUP BY
                // e.id collapses them.
                query = "SELECT e.* FROM expense e, tag_to_expense WHERE " +
                        "e.id = tag_to_expense.rel_expense_id AND e.date >= " + start_date +
                        " AND e.date < " + next_date + " AND e.deleted = 0 AND e.type = 0" +
                        filterString + " GROUP BY e.id ";


            } else {

                String caseTag;

                // no budget tags, so no expense is flagged
                if (tags.size() == 0) {
                    caseTag = " 0 AS flag";
                } else {
                    // Each link row is flagged 1 when its tag belongs to the budget. An untagged
                    // expense gets one row with a NULL tag id, which falls to ELSE 0, so it is
                    // kept.
                    caseTag = " (CASE WHEN tag_to_expense.rel_tag_id IN (" + Util.implode(tagIds, ",") + ") THEN 1 ELSE 0 END) AS flag";
                }

                query = "SELECT e.*, " + caseTag +
                        " FROM expense e LEFT JOIN tag_to_expense ON e.id = tag_to_expense.rel_expense_id " +
                        "WHERE e.date >= " + start_date + " AND e.date < " + next_date +
                        " AND e.deleted = 0 AND e.type = 0";

                // Sums the flags per expense; flag_sum 0 means none of its tags belongs to the
                // budget.
                query = "SELECT *, SUM(flag) as flag_sum FROM (" + query + ") inner_query GROUP BY id";

                String columns = Util.implodeColumns(ExpenseTable.COLUMNS);

                // The outer select keeps only the expense table's columns, so the rows have the
                // expense layout without flag and flag_sum.
                query = "SELECT " + columns + " FROM (" + query + ") tmp WHERE flag_sum = 0";

            }


        }

        List<EntryBlock> entryBlocks = new ArrayList<EntryBlock>();

        Expense expense = new Expense(context);
        try {
            for (Expense expenseModel : (List<Expense>) castList(expense.findAllWithQuery(query, null), Expense.class)) {
                entryBlocks.add(new EntryBlock(expenseModel, new ClientAdapterFactory(), expenseModel.getTags()));
            }
        } catch (NoRecordsFoundException ignored) {}


        SimpleDate startDate = new SimpleDate().resetTime().addDay(1);
        Repeat repeat = new Repeat(getContext());
        List<EntryBlock> expenseBlockList = repeat.getNongeneratedEntries(0, startDate.getDateTimestamp(), next_date, "");
        expenseBlockList = filterExpensesByTags(expenseBlockList);
        entryBlocks.addAll(expenseBlockList);

        return EntryBlock.sortByDate(entryBlocks);
    }

    /**
     * Returns the sum in SQL, with each amount converted as amount / exchange_rate * MULTIPLIER.
     * CAST to REAL keeps the division fractional, and TOTAL yields 0.0 for no rows, so an empty
     * period gives zero. Example: amount 1000 at exchange_rate 4 contributes 250 * MULTIPLIER
     * before rounding to 0 places.
     */
    protected BigDecimal calculateAmountForPeriod(long startDate, long nextDate) {


        String query;

        if (this.tags == FILTER_NONE) {

            query = "SELECT ROUND(TOTAL(CAST(amount as REAL)/exchange_rate*" + Currency.MULTIPLIER + "), 0) FROM expense e WHERE e.date >= " + startDate +
                    " AND e.date < " + nextDate + " AND e.deleted = 0 AND e.type = 0";

        } else {

            List<Tag> tags = getTags();

            String[] tagIds = new String[tags.size()];

            for (int i = 0; i < tags.size(); i++) {
                tagIds[i] = String.valueOf(tags.get(i).id);
            }

            if (FILTER_TAGS == this.tags) {
                String filterString;

                if (tags.size() == 0) {
                    filterString = " AND tag_to_expense.rel_tag_id = 0";
                } else {
                    filterString = " AND tag_to_expense.rel_tag_id IN (" + Util.implode(tagIds, ",") + ")";
                }

                // The GROUP BY keeps an expense with several matching tags from being summed more
                // than once.
                String query2 = "SELECT e.amount, e.exchange_rate FROM expense e, tag_to_expense WHERE " +
                        "e.id = tag_to_expense.rel_expense_id AND e.date >= " + startDate +
                        " AND e.date < " + nextDate + " AND e.deleted = 0 AND e.type = 0" +
                        filterString + " GROUP BY e.id ";

                query = "SELECT ROUND(TOTAL(CAST(amount as REAL)/exchange_rate*" + Currency.MULTIPLIER + "), 0) FROM (" + query2 + ") tmp";

            } else {

                String caseTag;

                // no budget tags, so no expense is flagged
                if (tags.size() == 0) {
                    caseTag = " 0 AS flag";
                } else {
                    caseTag = " (CASE WHEN tag_to_expense.rel_tag_id IN (" + Util.implode(tagIds, ",") + ") THEN 1 ELSE 0 END) AS flag";
                }

                String query2 = "SELECT e.id, e.amount, e.exchange_rate, " + caseTag +
                        " FROM expense e LEFT JOIN tag_to_expense ON e.id = tag_to_expense.rel_expense_id " +
                        "WHERE e.date >= " + startDate + " AND e.date < " + nextDate +
                        " AND e.deleted = 0 AND e.type = 0";

                // One row per expense with the count of its tags that belong to the budget; only
                // rows with count 0 are summed.
                query2 = "SELECT amount, exchange_rate, SUM(flag) as flag_sum FROM (" + query2 + ") inner_query GROUP BY id";

                query = "SELECT ROUND(TOTAL(CAST(amount as REAL)/exchange_rate*" + Currency.MULTIPLIER + "), 0) FROM (" + query2 + ") tmp WHERE flag_sum = 0";

            }


        }

        BigDecimal rv = BigDecimal.ZERO;
        try {
            PlainModel pm = (PlainModel) findOneWithQuery(query, null, new PlainModel(new PlainModel.PlainModelPopulator() {
                @Override
                public void populate(Cursor rs, ContentValues values) {
                    // The single result column is read as a long; it is already rounded in SQL, so
                    // no fraction is lost.
                    values.put("sum", rs.getLong(0));
                }
            }));

            rv = new BigDecimal(pm.getLong("sum"));

        } catch (NoRecordsFoundException ignored) {
        }

        return rv;
    }

    @SuppressWarnings("unchecked")
    protected List<Budget> getAffectedBudgets(long date, long date2) throws NoRecordsFoundException {

        String tagString = "";
        String tagNotString = "";

        List<Tag> tags = getTags();

        for (int i = 0; i < tags.size(); ++i) {
            tagString += (i == 0 ? "AND (" : "OR ") + "tag_to_budget.rel_tag_id = '" + tags.get(i).id + "' ";
        }
        if (tags.size() > 0) {
            tagString += ")";
        }

        for (int i = 0; i < tags.size(); i++) {
            tagNotString += "AND tag_to_budget.rel_tag_id != '" + tags.get(i).id + "' ";
        }

        // a second date (if given) also selects the budgets whose period contains it
        String origianlExpenseQuery = "";
        if (-1L < date2) {
            origianlExpenseQuery = " OR (budget.start_date <= " + date2 + " AND budget.next_date > " + date2 + " )";
        }

        String queryFirsHalf = "SELECT budget.* FROM budget LEFT JOIN tag_to_budget ON budget.id = tag_to_budget.rel_budget_id WHERE (( budget.start_date <= " + date +
                " AND budget.next_date > " + date + " )" + origianlExpenseQuery + ")" +
                "AND budget.deleted = 0 AND ((budget.tags = '0') OR(budget.tags = '1' " + tagString +
                ") OR (budget.tags = '2' " + tagNotString + "))" +
                "ORDER BY budget.start_date";

        return (List<Budget>) castList(findAllWithQuery(queryFirsHalf, new String[0]), Budget.class);
    }

    @Override
    public void populate(Cursor rs) {
        id = rs.getInt(0);
        rel_account_id = rs.getInt(2);
        rel_parent_id = rs.getInt(3);
        rel_rollover_parent_id = rs.getInt(18);
        name = rs.getString(4);
        amount_limit = new BigDecimal(rs.getLong(5));
        amount = new BigDecimal(rs.getLong(6));
        start_date = rs.getLong(7);
        next_date = rs.getLong(8);
        tags = rs.getInt(11);
        status = rs.getInt(12);
        type = rs.getInt(15);
        rollover = new BigDecimal(rs.getLong(17));

        // Only a stored value of exactly 1 counts as true.
        has_rollover = rs.getInt(16) == 1 ? true : false;

        uuid = rs.getString(1);
        synced = rs.getInt(14);
        date_created = rs.getInt(9);
        date_modified = rs.getInt(10);
        deleted = rs.getInt(13);
    }

    /**
     * Adds one period to startDate: a day, one week, two weeks or a year. Monthly periods first
     * set the day of month from firstStartDate, so the chain keeps its original day; for example,
     * a chain starting on the 15th gives 15 March to 15 April. Any other type throws a
     * RuntimeException.
     */
    public long getNextDate(long startDate, long firstStartDate, int type) {
        // day, week, biweek, month, year
        long nextDate;

        if (type == TYPE_DAILY) {
            SimpleDate tempNextDate = new SimpleDate(startDate, true);
            tempNextDate.addDay(1);
            nextDate = tempNextDate.getDateTimestamp();
        } else if (type == TYPE_WEEKLY) {
            SimpleDate tempNextDate = new SimpleDate(startDate, true);
            tempNextDate.addWeek(1);
            nextDate = tempNextDate.getDateTimestamp();
        } else if (type == TYPE_BIWEEKLY) {
            SimpleDate tempNextDate = new SimpleDate(startDate, true);
            tempNextDate.addWeek(2);
            nextDate = tempNextDate.getDateTimestamp();
        } else if (type == TYPE_MONTHLY) {
            SimpleDate firstStartDateSD = new SimpleDate(firstStartDate, true);
            SimpleDate tempNextDate = new SimpleDate(startDate, true);
            tempNextDate.setDay(firstStartDateSD.getDay()).addMonth(1);
            nextDate = tempNextDate.getDateTimestamp();
        } else if (type == TYPE_YEARLY) {
            SimpleDate tempNextDate = new SimpleDate(startDate, true);
            tempNextDate.addYear(1);
            nextDate = tempNextDate.getDateTimestamp();
        } else {
            throw new RuntimeException("Invalid budget repeat type provided.");
        }

        return nextDate;
    }

}
