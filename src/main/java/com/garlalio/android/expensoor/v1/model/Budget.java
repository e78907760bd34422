/*
 * Models a spending budget over the period from start_date up to, but not including, next_date.
 * The amount spent is computed with SQL over the expense table, using the budget's tag filter
 * mode. Repeating budgets form a chain: generateChildren archives each expired period and inserts
 * a child for the next one, and each child points back to the first budget of the chain. Rollover
 * carries the remaining difference (limit plus rollover minus spent) of one period into the next
 * period's rollover. The two planned totals are filled lazily on the first getAmount call and
 * reused afterwards on the same instance.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.v1.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;
import com.garlalio.android.expensoor.v1.model.table.BudgetTable;
import com.garlalio.android.expensoor.v1.model.table.ExpenseTable;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;
import com.garlalio.android.expensoor.util.Decimal;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.v1.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class Budget extends SyncModel {

	/**
	 * Repeat types stored in the type column. getNextDate maps each repeating type to a period
	 * length and throws for TYPE_NONREPEATING or any unknown value, so generateChildren returns
	 * early for one-time budgets.
	 */
	public static final int TYPE_NONREPEATING = 0;
	public static final int TYPE_DAILY = 1;
	public static final int TYPE_WEEKLY = 2;
	public static final int TYPE_BIWEEKLY = 3;
	public static final int TYPE_MONTHLY = 4;
	public static final int TYPE_YEARLY = 5;

	/**
	 * Status defines the state of the budget. 
	 * STATUS_INACTIVE (0) - inactive budget, can be edited, budget values not calculated. 
	 * STATUS_ACTIVE (1) - active budget, can be edited, budget values calculated. 
	 * STATUS_ARCHIVED (2) - archived budget, can't be edited, only viewed in history, 
	 * budget values calculated.
	 */
	public static final int STATUS_INACTIVE = 0;
	public static final int STATUS_ACTIVE = 1;
	public static final int STATUS_ARCHIVED = 2;

	/**
	 * tags is an integer which controls the behavior of tag filter for the budget. 
	 * Therefore these are it's possible values: 
	 * FILTER_NONE - no filter, budget calculate all the transaction for the period. 
	 * FILTER_TAGS - only transaction having at least one tag from the list applied will be calculated. 
	 * FILTER_BUT_TAGS - only transaction having less than one tag from the list will be calculated.
	 */
	public static final int FILTER_NONE = 0;
	public static final int FILTER_TAGS = 1;
	public static final int FILTER_BUT_TAGS = 2;

	/**
	 * Zero in rel_parent_id means this budget is the root of its repeat chain; createChild points
	 * every child at that root, not at the period just before it. rel_rollover_parent_id follows
	 * the same rule for the rollover chain.
	 */
	public int rel_account_id = 0;
	public int rel_parent_id = 0;
	public int rel_rollover_parent_id = 0;
	public String name = "";
	/**
	 * Both amounts are kept in the same scaled integer units as the SQL totals, which multiply by
	 * Currency.MULTIPLIER; onSave writes them with longValue, so any fraction is dropped.
	 */
	public BigDecimal amount_limit = BigDecimal.ZERO;
	public BigDecimal amount = BigDecimal.ZERO;

	/**
	 * start_date is inclusive and next_date is exclusive in every expense query. A child's
	 * start_date equals its parent's next_date, so periods in a chain are contiguous.
	 */
	public long start_date = 0;
	public long next_date = 0;

	public int type = 0;
	public int tags = 0;
	/**
	 * Defaults to STATUS_ACTIVE.
	 */
	public int status = 1;

	//rollover
	public boolean has_rollover = false;
	/**
	 * Added to amount_limit by getLimit. It can be negative when the previous period was
	 * overspent, which lowers this period's limit.
	 */
	public BigDecimal rollover = BigDecimal.ZERO;
	
	/**
	 * Null means not yet computed; getAmount fills both on first use, and nothing in this class
	 * resets them afterwards, even after calculateAmount changes amount.
	 */
	protected BigDecimal plannedTotal = null;
	protected BigDecimal plannedTotalForNonGeneratedExpenses = null;
	
	public Budget(Context context) {
		super(context);
	}
	
	public static Budget getInstance(Context context) {
		return Model.<Budget>getInstance(Budget.class,context);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Budget");
		sb.append("\n\tid:             ").append(this.id);
		sb.append("\n\tuuid:           ").append(this.uuid);
		sb.append("\n\trel_account_id: ").append(this.rel_account_id);
		sb.append("\n\trel_parent_id:  ").append(this.rel_parent_id);
		
		sb.append("\n\tname:           ").append(this.name);
		sb.append("\n\tamount_limit:   ").append(this.amount_limit);
		// Calls getAmount, so the first toString on an instance may run database queries and fill
		// the planned-total caches.
		sb.append("\n\tamount:         ").append(this.getAmount(false));
		
		sb.append("\n\tstart_date:     ").append(this.start_date);
		sb.append("\n\tnext_date:      ").append(this.next_date);
		
		sb.append("\n\tdate_created:   ").append(this.date_created);
		sb.append("\n\tdate_modified:  ").append(this.date_modified);

		sb.append("\n\ttags:           ").append(this.tags);
		sb.append("\n\tstatus:         ").append(this.status);
		sb.append("\n\tdeleted:        ").append(this.deleted);
		sb.append("\n\tsynced:         ").append(this.synced);
	
		sb.append("\n\ttype:           ").append(this.type);

		sb.append("\n\thas_rollover:   ").append(this.has_rollover);
		
		return sb.toString();
	}

	/**
	 * Finds the budget in the same rollover chain whose period ends exactly where this one starts,
	 * and has it write its difference into this budget's rollover. The field is only set here, not
	 * saved, and a missing predecessor is ignored.
	 */
	public void calculateRollover() {
		if (this.hasRolloverParent()) {
			Timber.d("Budget - Budget has rollover parent");
			try {
				this.findPreviousRolloverBudget().rollover(this);
			} catch (NoRecordsFoundException e) {}
		}
	}

	/**
	 * child.rollover becomes getLimit(false) minus getAmount(false), which excludes expenses dated
	 * after today. Example: limit 100, rollover 20, amount 90, of which 10 is dated in the future:
	 * 120 minus 80 gives 40. If has_rollover is false the child keeps its current rollover. The
	 * child's chain root is set only when unset, and points at this budget's root if it has one.
	 */
	public void rollover(Budget child) {
		if (this.has_rollover) {
			Timber.d("Budget - rollover will be made from " + this.id + " to " + child.id);
			child.rollover = this.getDifference(false);
			if(child.rel_rollover_parent_id == 0) {
				child.rel_rollover_parent_id = this.hasRolloverParent() ? this.rel_rollover_parent_id : this.id;
			}
			Timber.d("Budget - rollover amount set.");
		}
	}

	/**
	 * Walks the later budgets of the chain in start_date order, each one passing its new
	 * difference to the next, so a change in one period cascades to the end. A failed update is
	 * logged, and that child is still used as the parent of the next one. No children ends
	 * quietly.
	 */
	public void rollover() {
		if (this.has_rollover) {
			try {
				Budget parent = this;
				for (Model child : parent.findRolloverChildren()) {
					Budget currentChild = (Budget) child;					
					parent.rollover(currentChild);
					try{
						currentChild.update();
					} catch (SaveException se) {
						Timber.w("Budget - rollover - could not update child budget with rollover value.");
					}
					parent = currentChild;					
				}
			} catch (NoRecordsFoundException e) {}
		}
	}
	
	/**
	 * Keys must match BudgetTable columns. The field amount is stored under "bamount", and
	 * populate reads all of these back by column position.
	 */
	@Override
	protected ContentValues onSave() {
		ContentValues cv = super.onSave();
		cv.put("rel_account_id", this.rel_account_id);
		cv.put("rel_parent_id", this.rel_parent_id);
		cv.put("name", this.name);
		cv.put("amount_limit", this.amount_limit.longValue());
		cv.put("bamount", this.amount.longValue());

		cv.put("start_date", this.start_date);
		cv.put("next_date", this.next_date);

		cv.put("tags", this.tags);
		cv.put("status", this.status);

		cv.put("type", this.type);
		cv.put("has_rollover", this.has_rollover ? 1 : 0);
		cv.put("rollover", this.rollover.longValue());
		cv.put("rel_rollover_parent_id", this.rel_rollover_parent_id);
		return cv;
	}

	/**
	 * Clamping affects only the returned value. Example: limit 100 with rollover -130 gives -30,
	 * or 0 when limitToZero is true.
	 */
	public BigDecimal getLimit(boolean limitToZero) {
		BigDecimal limit = this.amount_limit.add(this.rollover);
		if (limitToZero && limit.compareTo(BigDecimal.ZERO) < 0) {
			limit = BigDecimal.ZERO;
		}
		return limit;
	}

	/**
	 * Uses the unclamped limit, so an overspend shows as a negative difference and can roll into
	 * the next period.
	 */
	public BigDecimal getDifference(boolean includePlannedExpenses){
		return this.getLimit(false).subtract(this.getAmount(includePlannedExpenses));
	}

	/**
	 * plannedTotal is the recorded spending from the next day up to next_date. The second cache
	 * sums repeat entries not yet generated from the start of tomorrow up to next_date, after the
	 * tag filter. With false, future recorded spending is removed from amount. With true, future
	 * unrecorded repeats are added. Example: amount 500, plannedTotal 120, non-generated 80 gives
	 * 380 with false and 580 with true. Both caches are filled whichever flag is passed.
	 */
	public BigDecimal getAmount(boolean includePlannedExpenses) {
		if(plannedTotal == null){
			SimpleDate today = new SimpleDate().addDay(1);
			plannedTotal = this.calculateAmountForPeriod(today.getDateTimestamp(), this.next_date);
		}

		if(plannedTotalForNonGeneratedExpenses == null){
			plannedTotalForNonGeneratedExpenses = BigDecimal.ZERO;
			SimpleDate today = new SimpleDate().resetTime().addDay(1);

			Repeat repeat = new Repeat(getContext());
			List<EntryBlock> nongeneratedEntries = repeat.getNongeneratedEntries(0, today.getDateTimestamp(), this.next_date, "");

			List<EntryBlock> nongeneratedFiltered = this.filterExpensesByTags(nongeneratedEntries);

			for(EntryBlock eb : nongeneratedFiltered){
				Expense e = (Expense)eb.getModel();
				// Same conversion as the SQL in calculateAmountForPeriod: amount divided by
				// exchange_rate, then scaled by Currency.MULTIPLIER.
				plannedTotalForNonGeneratedExpenses = plannedTotalForNonGeneratedExpenses.add(Decimal.divide(e.amount, e.exchange_rate).multiply(Currency.MULTIPLIER));
			}
		}

		return includePlannedExpenses ? this.amount.add(plannedTotalForNonGeneratedExpenses) : this.amount.subtract(plannedTotal);
	}

	/**
	 * In-memory form of the tag filter used by the SQL queries. FILTER_TAGS keeps an entry if any
	 * of its tags is linked to the budget, breaking after the first match so the entry is added
	 * once. FILTER_BUT_TAGS keeps entries with no linked tag, including entries with no tags at
	 * all. A tags value outside the three constants keeps nothing.
	 */
	private List<EntryBlock> filterExpensesByTags(List<EntryBlock> items){
		List<EntryBlock> rv = new ArrayList<EntryBlock>();

		List<Tag> budgetTagModels = this.getTags();
		List<Integer> budgetTags = new ArrayList<Integer>();
		for(Tag t : budgetTagModels){
			budgetTags.add(t.id);
		}

		for(EntryBlock eb : items){
			Expense model = (Expense)eb.getModel();
			switch(this.tags) {
			case FILTER_NONE:
				rv.add(eb);
				break;
			case FILTER_TAGS:
				for(Tag t : eb.getTags()){
					if(budgetTags.contains(t.id)){
						rv.add(eb);
						break;
					}
				}
				break;
			case FILTER_BUT_TAGS:
				boolean match = false;
				for(Tag t : eb.getTags()){
					if(budgetTags.contains(t.id)){
						match = true;
						break;
					}
				}
				if(!match){
					rv.add(eb);
				}
				break;
			}
		}

		return rv;
	}

	@Override
	public void validate() throws ValidationException {
		// Errors from an earlier validation are cleared before checkValidity records new ones.
		this.clearErrors();
		this.checkValidity();
	}

	@Override
	public String[] getColumns() {
		return BudgetTable.COLUMNS;
	}

	//TODO: think how this could be moved to some budget tags class or something like that.
	public List<Tag> getTags() {
		// The Tag built here serves only to look up the tags linked to this budget.
		Tag tag = Tag.createTag(0, getContext());
		return tag.getByModel(this);
	}

	public List<Model> findActiveForArchivation() throws NoRecordsFoundException {
		// Compares against the current moment, so a budget whose next_date equals now is already
		// returned.
		return findAll("next_date <= ? AND status = "+STATUS_ACTIVE+" AND deleted=0", new String[] { String.valueOf(new SimpleDate().getDateTimestamp()) }, null, null, null, null);
	}

	public List<Model> findInactive() throws NoRecordsFoundException {		
		return findAll("status = ? AND deleted = ?", new String[] { String.valueOf(STATUS_INACTIVE), String.valueOf(0) }, null, null, null, null);
	}

	public List<Model> findEditable() throws NoRecordsFoundException {
		// SQL form of isEditable: active budgets, plus archived one-time budgets.
		return findAll("(status = ? OR (type = ? AND status = ?)) AND deleted = ?",
				new String[] { String.valueOf(STATUS_ACTIVE), String.valueOf(TYPE_NONREPEATING), String.valueOf(STATUS_ARCHIVED), String.valueOf(0) }, null, null, null, null);
	}

	/**
	 * The chain is keyed by the root's id: a root matches its children through rel_parent_id, and
	 * a child uses its own rel_parent_id. Without includeCurrent, a child's result still contains
	 * the root and excludes only the child itself. Results are newest first.
	 */
	public List<Model> findHistory(boolean includeCurrent) throws NoRecordsFoundException {
		if(this.rel_parent_id == 0) {
			if (includeCurrent) {
				return findAll("(rel_parent_id = ? OR id = ?) AND deleted = 0",
					new String[] { String.valueOf(this.id), String.valueOf(this.id) }, null, null, "start_date DESC", null);
			} else {
				return findAll("(rel_parent_id = ?) AND deleted = 0",
					new String[] { String.valueOf(this.id) }, null, null, "start_date DESC", null);
			}
		} else {
			if (includeCurrent) {
				return findAll("(rel_parent_id = ? OR id = ?) AND deleted = 0",
					new String[] { String.valueOf(this.rel_parent_id), String.valueOf(this.rel_parent_id) }, null, null, "start_date DESC", null);
			} else {
				return findAll("(rel_parent_id = ? OR id = ?) AND id != ? AND deleted = 0",
					new String[] { String.valueOf(this.rel_parent_id), String.valueOf(this.rel_parent_id), String.valueOf(this.id) }, null, null, "start_date DESC", null);
			}
		}
	}

	/**
	 * For a root this returns every budget that names it as rollover parent. For a later budget it
	 * returns the chain members ending after it. The ascending start_date order is what lets
	 * rollover() pass values forward one period at a time.
	 */
	public List<Model> findRolloverChildren() throws NoRecordsFoundException {
		if(this.rel_rollover_parent_id == 0) {
			return findAll("rel_rollover_parent_id = ? AND deleted = 0",
				new String[] { String.valueOf(this.id) }, null, null, "start_date ASC", null);				
		} else {
			return findAll("rel_rollover_parent_id = ? AND deleted = 0 AND next_date > ?",
				new String[] { String.valueOf(this.rel_rollover_parent_id), String.valueOf(this.next_date) }, null, null, "start_date ASC", null);
		}
	}

	public List<Model> findOrdered() throws NoRecordsFoundException {
		// Leaves out archived repeating periods, so a repeating chain appears through its
		// non-archived members, while archived one-time budgets stay listed. Sorted by name.
		return findAll("deleted = ? AND ( status != ? OR type = ?)", new String[] {String.valueOf(0), String.valueOf(STATUS_ARCHIVED), String.valueOf(TYPE_NONREPEATING) }, null, null, "name", null);
	}

	public int getActiveCount() {
		return getCount("deleted = ? AND status = ?", new String[] { String.valueOf(0), String.valueOf(STATUS_ACTIVE) }, null, null, null, null);
	}

	public boolean hasParent() {
		return (this.rel_parent_id != 0);
	}

	public boolean hasRolloverParent() {
		return (this.rel_rollover_parent_id != 0);
	}

	/**
	 * Builds the next period in memory without saving it. Spent amount is reset, and the account
	 * is the active one rather than copied. rollover and rel_rollover_parent_id are left unset for
	 * rollover(child) to fill. The previous period's start_date is passed to getNextDate so
	 * monthly budgets keep their day of month. A one-time budget makes getNextDate throw.
	 */
	protected Budget createChild() {

		Budget child = new Budget(getContext());
		child.rel_account_id = Account.getActiveID();
		child.amount = BigDecimal.ZERO;
		child.amount_limit = this.amount_limit;
		child.name = this.name;
		child.rel_parent_id = (this.hasParent()) ? this.rel_parent_id : this.id;
		child.type = this.type;
		child.status = STATUS_ACTIVE;

		child.start_date = this.next_date;
		child.next_date = getNextDate(this.next_date, this.start_date, this.type);
		
		child.tags = this.tags;
		child.has_rollover = this.has_rollover;
		return child;
	}

	public Budget findParent() throws NoRecordsFoundException {
		return (Budget) findOne("id = ?", new String[] {String.valueOf(this.rel_parent_id)}, null, null, null);
	}

	public Budget findRolloverParent() throws NoRecordsFoundException {
		return (Budget) findOne("id = ?", new String[] {String.valueOf(this.rel_rollover_parent_id)}, null, null, null);
	}

	/**
	 * Because periods are contiguous, the predecessor is the chain member, or the root itself,
	 * whose next_date equals this start_date.
	 */
	public Budget findPreviousRolloverBudget() throws NoRecordsFoundException {
		return (Budget) findOne("(id = ? OR rel_rollover_parent_id = ?) AND next_date = ? AND deleted = 0",
			new String[] {
				String.valueOf(this.rel_rollover_parent_id), String.valueOf(this.rel_rollover_parent_id),
				String.valueOf(this.start_date)
			}, 
			null, null, null);
	}

	/**
	 * Each pass archives the current budget, creates its child, computes the child's spending from
	 * expenses already recorded, carries rollover, inserts it, and moves on. This repeats until a
	 * period ends after the current day. Example: a weekly budget whose next_date is exactly three
	 * weeks before currentTime runs four passes, and the last child starts at currentTime. A
	 * failed archive stops before any child is made; a failed insert stops with the budget already
	 * archived.
	 */
	public void generateChildren(List<Tag> allTags) {
		if(this.type == TYPE_NONREPEATING) {
			return;
		}

		Budget oldBudget = this;
		Timber.i("Budget - generate children - children will be generated for budget " + String.valueOf(oldBudget.id));
		
		long currentTime = SimpleDate.getCurrentDayTimestamp();
		Timber.d("Budget - generate children - next date will be compared to " + String.valueOf(currentTime));

		while (oldBudget.next_date <= currentTime) {
			Timber.i("Budget - generate children - budget " + String.valueOf(oldBudget.id) + " with next_date " + 
				String.valueOf(oldBudget.next_date) + " will be archived.");
			oldBudget.status = Budget.STATUS_ARCHIVED;

			try {
				// Saving goes through BudgetBlock with a fresh ClientAdapterFactory, not through
				// this model's update.
				BudgetBlock block = new BudgetBlock(oldBudget, new ClientAdapterFactory());
				block.update();
			} catch (SaveException se) {
				Timber.w(se, "Budget - generate children - parent budget could not be archived.");
				break;
			}

			Budget newBudget = oldBudget.createChild();
			Timber.i("Budget - generate children - child budget created: " + String.valueOf(newBudget.start_date));
			newBudget.calculateAmount();
			oldBudget.rollover(newBudget);

			try {
				// allTags is passed only when the new budget is inserted.
				BudgetBlock block = new BudgetBlock(newBudget, new ClientAdapterFactory(), allTags);
				block.insert();
				oldBudget = newBudget;
			} catch (SaveException se) {
				Timber.w(se, "Budget - generate children - new budget could not be inserted.");
				break;
			}
		}
	}

	public boolean isArchived() {
		return (Budget.STATUS_ARCHIVED == this.status);
	}

	public boolean isActive() {
		return (Budget.STATUS_ACTIVE == this.status);
	}

	public boolean isInactive() {
		return (this.status == Budget.STATUS_INACTIVE);
	}
	
	public boolean isEditable(){
		// Editable means not deleted and either active or an archived one-time budget;
		// findEditable applies the same rule in SQL.
		return !this.isDeleted() && (this.isActive() || (this.isOneTime() && this.isArchived()));
	}

	public boolean isViewable(){
		return !this.isDeleted() && !this.isInactive();
	}
	
	public boolean isRepeating() {
		return type != Budget.TYPE_NONREPEATING;
	}

	public boolean isOneTime() {
		return !this.isRepeating();
	}

	@Override
	public boolean isDeleted() {
		return (this.deleted == 1);
	}
	
	public void calculateAmount(){
		// Sets the field only. Saving is left to the caller, and the planned-total caches are not
		// refreshed.
		this.amount = calculateAmountForPeriod(this.start_date, this.next_date);
	}
	
	public String getTagsString() {
		return Tag.getTagString(this.getTags());
	}
	
	/**
	 * For each budget whose period contains startDate or endDate and whose tag filter admits this
	 * model's tags, the budget is reloaded by id, recalculated, saved, and its rollover chain
	 * updated in that order. Rollover must run after update because children read the saved
	 * values. NoRecordsFoundException ends silently; any other exception is printed and stops the
	 * loop.
	 */
	public void updateBudgets(long startDate, long endDate) {
		try {
			List<Budget> affectedBudgets = getAffectedBudgets(startDate, endDate);
			if(affectedBudgets != null) {
				for(int i=0; i < affectedBudgets.size(); ++i) {
					Budget b = (Budget) affectedBudgets.get(i).findById(affectedBudgets.get(i).id);
					//TODO: check if calculated budget is realy affected (add removed tagged before and after calculation)		
					b.calculateAmount();
					b.update();
					b.rollover();
				}
			}
		} catch (NoRecordsFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public void activate(SimpleDate today){
		if(this.isInactive()){
			Timber.i("Budget::activate - budget "+this.id+" will be activated.");
			if(this.isOneTime()){
				SimpleDate nextDate = new SimpleDate(this.next_date);
				if(nextDate.isLater(today)){
					this.status = Budget.STATUS_ACTIVE;
				}
				else {
					this.status = Budget.STATUS_ARCHIVED;
				}
			}
			else {
				this.status = Budget.STATUS_ACTIVE;
			}
			BudgetBlock block = new BudgetBlock(this, new ClientAdapterFactory());
			try {
				block.update();
				Timber.i("Budget::activate - budget activated.");
			} catch (SaveException e) {
				Timber.w("Budget::activate - error occurred while activating a budget: "+e.getMessage());
				e.printStackTrace();
			}
		}
	}

	public void deactivate(){
		if(this.isEditable()){
			Timber.i("Budget::deactivate - budget "+this.id+" will be deactivated.");
			this.status = Budget.STATUS_INACTIVE;
			BudgetBlock block = new BudgetBlock(this, new ClientAdapterFactory());
			try {
				block.update();
				Timber.i("Budget::deactivate - budget deactivated.");
			} catch (SaveException e) {
				Timber.w("Budget::deactivate - error occurred while deactivating a budget: "+e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the recorded expenses of the period that pass the tag filter, plus repeat entries
	 * not yet generated from tomorrow up to next_date, merged and sorted by date. Only expenses
	 * with type 0 that are not deleted are queried.
	 */
	public List<EntryBlock> getAffectedExpenses(){
		String query = "";

		if(this.tags == Budget.FILTER_NONE){
			query = "SELECT * FROM expense e WHERE e.date >= "+start_date+" AND e.date < "+next_date; 
			query += " AND e.deleted = 0 AND e.type = 0"; 
		}
		else {		
			List<Tag> tags = this.getTags();
			String[] ids = new String[tags.size()];
			for(int i=0;i<tags.size();++i){
				ids[i] = String.valueOf(tags.get(i).id);
			}
			if(Budget.FILTER_TAGS == this.tags) {
				String filterString = "";
				// The inner join with tag_to_expense means an expense with no tags never matches
				// FILTER_TAGS. With no budget tags, a comparison with 0 replaces the IN list.
				if(tags.size()==0){
					filterString = " AND tag_to_expense.rel_tag_id = 0";
				}
				else {
					filterString =" AND tag_to_expense.rel_tag_id IN ("+Util.implode(ids,",")+")"; 
				}
				query = "SELECT e.* FROM expense e, tag_to_expense";
				query += " WHERE e.id = tag_to_expense.rel_expense_id AND e.date >= "+start_date+" AND e.date < "+next_date;
				query += " AND e.deleted = 0 AND e.type = 0" + filterString + " GROUP BY e.id ";
			}
			else {
				// The inner query yields one row per expense and tag pair, flagged 1 when the tag
				// is in the budget's list. Summing per expense keeps expenses where no pair was
				// flagged. Because the join is inner, only expenses with at least one tag row
				// reach this query.
				String tagsIn = "";
				if(tags.size()==0){
					tagsIn = " 0 AS flag";
				}
				else {
					tagsIn = " (CASE WHEN tag_to_expense.rel_tag_id IN ("+Util.implode(ids,",")+") THEN 1 ELSE 0 END) AS flag";
				}
				String innerQuery = "SELECT e.*, " + tagsIn;
				innerQuery += " FROM expense e, tag_to_expense";
				innerQuery += " WHERE e.id = tag_to_expense.rel_expense_id AND e.date >= "+start_date+" AND e.date < "+next_date;				
				innerQuery += " AND e.deleted = 0 AND e.type = 0";
		
				String groupByQuery = "SELECT *, SUM(flag) as flag_sum FROM ("+innerQuery+") inner_query GROUP BY id";

				// Selecting only ExpenseTable.COLUMNS keeps the helper flag columns out of the
				// rows Expense is built from.
				query = "SELECT "+Util.implodeColumns(ExpenseTable.COLUMNS)+" ";
				query += "FROM ("+groupByQuery+") tmp WHERE flag_sum = 0"; 
			}
			
		}
		List<EntryBlock> result = new ArrayList<EntryBlock>();	
		
		Expense expense = new Expense(context);
		try {
			for (Expense e : Model.<Expense>castList(expense.findAllWithQuery(query, null), Expense.class)){
				result.add(new EntryBlock(e, new ClientAdapterFactory(), e.getTags()));				
			}
		}catch(NoRecordsFoundException e) {}

		// Start of tomorrow, so expenses for today and earlier are left out of the future entries.
		SimpleDate today = new SimpleDate().resetTime().addDay(1);

		Repeat repeat = new Repeat(getContext());
		List<EntryBlock> nongeneratedEntries = repeat.getNongeneratedEntries(0, today.getDateTimestamp(), this.next_date, "");

		List<EntryBlock> nongeneratedFiltered = this.filterExpensesByTags(nongeneratedEntries);

		result.addAll(nongeneratedFiltered);

		return EntryBlock.sortByDate(result);
	}
	
	/**
	 * Returns the rounded total of amount divided by exchange_rate and scaled by
	 * Currency.MULTIPLIER over the half-open period. CAST to REAL avoids integer division, and
	 * SQLite's TOTAL gives 0.0 when no rows match. Example: an expense of 1000 at exchange_rate 4
	 * adds 250 times MULTIPLIER before rounding.
	 */
	protected BigDecimal calculateAmountForPeriod(long startDate, long endDate){
		String query = "";
		if(this.tags == Budget.FILTER_NONE){
			query = "SELECT ROUND(TOTAL(CAST(amount as REAL)/exchange_rate*"+Currency.MULTIPLIER+"), 0) FROM expense e WHERE e.date >= "+startDate+" AND e.date < "+endDate; 
			query += " AND e.deleted = 0 AND e.type = 0"; 
		}
		else {		
			List<Tag> tags = this.getTags();
			String[] ids = new String[tags.size()];
			for(int i=0;i<tags.size();++i){
				ids[i] = String.valueOf(tags.get(i).id);
			}
			if(Budget.FILTER_TAGS == this.tags) {
				String filterString = "";
				if(tags.size()==0){
					filterString = " AND tag_to_expense.rel_tag_id = 0";
				}
				else {
					filterString =" AND tag_to_expense.rel_tag_id IN ("+Util.implode(ids,",")+")"; 
				}
				
				String innerQuery = "SELECT e.amount, e.exchange_rate FROM expense e, tag_to_expense";
				innerQuery += " WHERE e.id = tag_to_expense.rel_expense_id AND e.date >= "+startDate+" AND e.date < "+endDate;
				// GROUP BY e.id counts an expense once even when several of its tags are in the
				// list.
				innerQuery += " AND e.deleted = 0 AND e.type = 0" + filterString + " GROUP BY e.id ";

				query = "SELECT ROUND(TOTAL(CAST(amount as REAL)/exchange_rate*"+Currency.MULTIPLIER+"), 0) FROM ("+innerQuery+") tmp";
			}
			else {
				String tagsIn = "";
				if(tags.size() == 0){
					tagsIn = " 0 AS flag";
				}
				else {
					tagsIn = " (CASE WHEN tag_to_expense.rel_tag_id IN ("+Util.implode(ids,",")+") THEN 1 ELSE 0 END) AS flag";
				}
				String innerQuery = "SELECT e.id, e.amount, e.exchange_rate, "+tagsIn;
				innerQuery += " FROM expense e, tag_to_expense";
				innerQuery += " WHERE e.id = tag_to_expense.rel_expense_id AND e.date >= "+startDate+" AND e.date < "+endDate;				
				innerQuery += " AND e.deleted = 0 AND e.type = 0";
		
				// Keeps one row per expense; flag_sum is 0 only when none of its tags is in the
				// budget's list.
				String groupByQuery = "SELECT amount, exchange_rate, SUM(flag) as flag_sum FROM ("+innerQuery+") inner_query GROUP BY id";

				query = "SELECT ROUND(TOTAL(CAST(amount as REAL)/exchange_rate*"+Currency.MULTIPLIER+"), 0) FROM ("+groupByQuery+") tmp WHERE flag_sum = 0"; 
			}
		}
		
		BigDecimal rv = BigDecimal.ZERO;
		try {
			// The populator reads the single result column as a long under "sum". A missing row
			// leaves the total at zero.
			PlainModel pm = (PlainModel)findOneWithQuery(query, null, new PlainModel(new PlainModel.PlainModelPopulator() {
				@Override
				public void populate(Cursor c, ContentValues data) {
					data.put("sum", c.getLong(0));
				}
			}));
			rv = new BigDecimal(pm.getLong("sum"));
		} catch (NoRecordsFoundException e) {}
		return rv;
	}

	/**
	 * Matches budgets whose period contains startDate, or endDate when endDate is not negative.
	 * FILTER_NONE budgets always qualify. FILTER_TAGS budgets qualify if one of their tag links
	 * matches one of this model's tags, and all of them qualify when this model has no tags.
	 * FILTER_BUT_TAGS budgets qualify if at least one joined row's tag is outside the list; the
	 * LEFT JOIN gives a budget without tags one row with a null tag.
	 */
	protected List<Budget> getAffectedBudgets(long startDate, long endDate) throws NoRecordsFoundException {
		String tagString = "", tagNotString = "";
		List<Tag> tags = this.getTags();

		for(int i=0; i < tags.size(); ++i) {
			tagString += ((i==0)?"AND (":"OR ")+"tag_to_budget.rel_tag_id = '" + tags.get(i).id + "' ";
		}
		if(tags.size() > 0){
			tagString += ")";
		}
		for(int i=0;i<tags.size();++i){
			tagNotString += "AND tag_to_budget.rel_tag_id != '" + tags.get(i).id + "' ";
		}

		String ASQuery = "";
		// A negative endDate, such as -1, limits the match to the period containing startDate.
		if(-1 < endDate){
			ASQuery = " OR (budget.start_date <= "+endDate+" AND budget.next_date > "+endDate+" )";
		}
		String queryFirsHalf = "SELECT budget.* FROM ";

		queryFirsHalf += "budget LEFT JOIN tag_to_budget ON budget.id = tag_to_budget.rel_budget_id ";
		queryFirsHalf += "WHERE (( budget.start_date <= "+startDate+" AND budget.next_date > "+startDate+" )" + ASQuery;
		queryFirsHalf += ")AND budget.deleted = 0 AND ((budget.tags = '" + Budget.FILTER_NONE + "') OR(budget.tags = '" + Budget.FILTER_TAGS + "' "+tagString+") ";
		queryFirsHalf += "OR (budget.tags = '" + Budget.FILTER_BUT_TAGS + "' "+tagNotString+")) ";
		queryFirsHalf += "GROUP BY budget.id ";
		queryFirsHalf += "ORDER BY budget.start_date";


		List<Budget> affectedBudgets = Model.<Budget>castList(findAllWithQuery(queryFirsHalf, new String [] {}), Budget.class);
		
		return affectedBudgets;
	}
	
	@Override
	protected SyncTable getTable() {
		return BudgetTable.get();
	}
	
	@Override
	public void populate(Cursor c) {
		// Indexes are fixed positions in BudgetTable.COLUMNS, and the rollover fields sit at 16 to
		// 18. Reordering the columns or the onSave keys requires changing these indexes.
		this.id = c.getInt(0);
		this.rel_account_id = c.getInt(2);
		this.rel_parent_id = c.getInt(3);
		this.rel_rollover_parent_id = c.getInt(18);
		this.name = c.getString(4);
		this.amount_limit = new BigDecimal(c.getLong(5));
		this.amount = new BigDecimal(c.getLong(6));

		this.start_date = c.getLong(7);
		this.next_date = c.getLong(8);

		this.tags = c.getInt(11);
		this.status = c.getInt(12);

		this.type = c.getInt(15);
		this.rollover = new BigDecimal(c.getLong(17));
		this.has_rollover = c.getInt(16) == 1;

		this.uuid = c.getString(1);
		this.synced = c.getInt(14);
		this.date_created = c.getInt(9);
		this.date_modified = c.getInt(10);
		this.deleted = c.getInt(13);
	}

	/**
	 * Advances nextDate by one period of repeatType. Only the monthly case uses startDate: the day
	 * is set to startDate's day of month before adding a month, so a budget that starts on the
	 * 15th keeps ending on the 15th. TYPE_NONREPEATING or any other value throws.
	 */
	public long getNextDate(long nextDate, long startDate, int repeatType){
		long newNextDate = 0;
		if(repeatType == Budget.TYPE_DAILY){
			SimpleDate next = new SimpleDate(nextDate, true);
			next.addDay(1);
			newNextDate = next.getDateTimestamp();
		}
		else if(repeatType == Budget.TYPE_WEEKLY){
			SimpleDate next = new SimpleDate(nextDate, true);
			next.addWeek(1);
			newNextDate = next.getDateTimestamp();
		}
		else if(repeatType == Budget.TYPE_BIWEEKLY){
			SimpleDate next = new SimpleDate(nextDate, true);
			next.addWeek(2);
			newNextDate = next.getDateTimestamp();
		}
		else if(repeatType == Budget.TYPE_MONTHLY){
			SimpleDate start = new SimpleDate(startDate, true);
			SimpleDate next = new SimpleDate(nextDate, true);
			next.setDay(start.getDay()).addMonth(1);
			newNextDate = next.getDateTimestamp();
		}
		else if(repeatType == Budget.TYPE_YEARLY){
			SimpleDate next = new SimpleDate(nextDate, true);
			next.addYear(1);
			newNextDate = next.getDateTimestamp();
		}
		else {
			throw new RuntimeException("Invalid budget repeat type provided.");
		}
		return newNextDate;
	}
}
