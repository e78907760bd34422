/*
 * Recurring-entry template: it holds a schedule (start, end and next date, period, end-after
 * count) and the values copied into each Entry it produces. Generation walks next_date forward
 * with getNextDate, creating one entry per due date, then saves the repeat with the advanced
 * next_date. next_date and iteration are therefore the state that marks how far a repeat has been
 * realised. The same stepping previews future unsaved entries, while edits and termination are
 * pushed to entries already generated. Throughout, start_date equal to end_date means the repeat
 * never ends.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.v1.model.table.RepeatTable;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Repeat extends SyncModel {
	/**
	 * Values of type, passed to Tag.createTag and Entry.createEntry to choose the tag and entry
	 * kind; they match getType of Expense (0) and Income (1).
	 */
	public static final int TYPE_EXPENSE = 0;
	public static final int TYPE_INCOME = 1;

	/**
	 * Values of repeat, the period getNextDate steps by; the public constructor maps its 1-based
	 * period argument onto these by subtracting one.
	 */
	public static final int REPEAT_DAILY = 0;
	public static final int REPEAT_WEEKLY = 1;
	public static final int REPEAT_BIWEEKLY = 2;
	public static final int REPEAT_MONTHLY = 3;
	public static final int REPEAT_YEARLY = 4;
	public static final int REPEAT_WEEKDAYS = 5;
	public static final int REPEAT_WEEKENDS = 6;

	/** Account (expense) fields **/
	public int rel_account_id;
	public int iteration;
	public BigDecimal amount;
	public Currency currency;
	public BigDecimal exchange_rate;
	public String description;
	public int type;
	public int repeat;
	public long start_date;
	public long end_date;
	/**
	 * Date of the next iteration still to be produced; generation moves it forward and then saves
	 * the repeat, and the due queries compare it with the current date and end_date.
	 */
	public long next_date;
	/**
	 * Number of iterations the repeat is limited to; any value above zero makes getDuration report
	 * END_AFTER, and terminateAt resets it to 0.
	 */
	public int end_after;
	
	public static Repeat getInstance(Context context) {
		return getInstance(Repeat.class, context);
	}
	
	/**
	 * Defaults give a monthly expense repeat with start, end and next date all 0; since start
	 * equals end, it counts as never ending. currency stays null, so it must be set before onSave
	 * reads currency.code.
	 */
	public Repeat(Context context) {
		super(context);

		this.rel_account_id = 0;
		this.amount = new BigDecimal(0);
		this.currency = null;
		this.exchange_rate = new BigDecimal(0);
		this.description = "";
		this.iteration = 0;
		this.start_date = 0;
		this.end_date = 0;
		this.next_date = 0;
		this.type = TYPE_EXPENSE;
		this.repeat = REPEAT_MONTHLY;
		this.iteration = 0;
		this.end_after = 0;
	}

	/** Tags given by addTag, linked on the next insert or update. */
	private List<Tag> addedTags = null;

	/**
	 * A new unsaved expense repeat of the active account. period: 1 daily, 2 weekly, 3 bi-weekly,
	 * 4 monthly; an end date equal to the start date never ends. The first generated entry is
	 * the one after the start.
	 */
	public Repeat(Context context, BigDecimal amount, BigDecimal exchangeRate, String description,
			long startDate, long endDate, int endAfter, String currencyCode, int period) {
		// Runs the default constructor first so every field has a value before the arguments
		// overwrite them.
		this(context);
		long now = SimpleDate.getRealUtcTimestamp();
		this.rel_account_id = Account.getActiveID();
		this.amount = amount;
		this.exchange_rate = exchangeRate;
		this.description = description;
		this.start_date = startDate;
		this.end_date = endDate;
		this.end_after = endAfter;
		this.currency = new Currency(context).find(currencyCode);
		this.type = TYPE_EXPENSE;
		// Turns the 1-based period into a REPEAT_ constant, e.g. 4 becomes 3, REPEAT_MONTHLY.
		this.repeat = period - 1;
		// next_date starts one period after the start, so the start date itself is not generated.
		// getLastIteration then returns the stored iteration 0, giving the first generated entry
		// iteration 1.
		this.next_date = getNextDate(startDate, startDate, this.repeat);
		this.uuid = getNewUuid();
		this.date_created = now;
		this.date_modified = now;
	}

	/**
	 * Unlike Expense.addTag, this only queues the tag; nothing is linked until the next insert or
	 * update.
	 */
	public void addTag(Tag tag) {
		if (addedTags == null) {
			addedTags = new ArrayList<Tag>();
		}
		addedTags.add(tag);
	}

	@Override
	public void insert() throws SaveException {
		super.insert();
		linkAddedTags(false);
	}

	@Override
	public void update() throws SaveException {
		super.update();
		linkAddedTags(true);
	}

	/**
	 * Insert passes replace false and update passes true to TagToModel.linkTags. The queue is
	 * cleared afterwards so a later save does not link the same tags again; with nothing queued,
	 * no linking call is made.
	 */
	private void linkAddedTags(boolean replace) throws SaveException {
		if (addedTags != null) {
			TagToModel.linkTags(this, addedTags, replace);
			addedTags = null;
		}
	}

	/**
	 * Expense repeats that are due (see findActiveOutdated).
	 */
	public List<Repeat> findForExpenseGeneration() throws NoRecordsFoundException {
		// Keeps only expense repeats from the due list; NoRecordsFoundException from
		// findActiveOutdated propagates when nothing is due.
		List<Repeat> repeats = new ArrayList<Repeat>();
		for (Model model : findActiveOutdated()) {
			if (((Repeat) model).type == TYPE_EXPENSE) {
				repeats.add((Repeat) model);
			}
		}
		return repeats;
	}

	/**
	 * The unsaved expenses due up to today, tagged like the repeat; the repeat's next date moves
	 * past them and is saved. The caller inserts them.
	 */
	public List<Expense> generateExpenses() throws SaveException {
		// Builds the expenses in memory only; the repeat itself is saved at the end so its
		// advanced next_date and iteration persist.
		List<Expense> expenses = new ArrayList<Expense>();
		List<Tag> tags = getTags();
		long today = new SimpleDate().getDateTimestamp();
		// Stops at end_date when it is earlier than today and the repeat has an end; a
		// never-ending repeat (end equal to start) or a later end stops at today.
		long endDate = end_date < today && end_date != start_date ? end_date : today;
		int lastIteration = getLastIteration();
		// Example: a monthly repeat with start 1 Jan, next_date 1 Feb, iteration 0, today 15 Mar
		// and no end makes entries dated 1 Feb and 1 Mar with iterations 1 and 2, leaving
		// next_date at 1 Apr.
		while (next_date <= endDate) {
			lastIteration++;
			iteration = lastIteration;
			// createEntry copies amount, rate, currency, description, account, repeat id and the
			// current iteration into a fresh Expense; uuid and timestamps are set just below
			// because that path does not set them.
			Expense expense = (Expense) createEntry(new Expense(getContext()), next_date);
			long now = SimpleDate.getRealUtcTimestamp();
			expense.uuid = expense.getNewUuid();
			expense.date_created = now;
			expense.date_modified = now;
			// Goes through Expense.addTag so the tags are linked when the caller inserts the
			// expense.
			for (Tag tag : tags) {
				expense.addTag(tag);
			}
			expenses.add(expense);
			next_date = getNextDate(next_date, start_date, repeat);
		}
		// Persists the moved next_date and last iteration even when no expense was due.
		update();
		return expenses;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		SimpleDate dateCreated = new SimpleDate(date_created, true);
		SimpleDate dateModified = new SimpleDate(date_modified, true);
		SimpleDate endDate = new SimpleDate(end_date, true);
		SimpleDate nextDate = new SimpleDate(next_date, true);

		builder.append("Expense rp\n");
		builder.append("\tid:             ").append(id).append("\n");
		builder.append("\tuuid:           ").append(uuid).append("\n");

		builder.append("\trel_account_id: ").append(rel_account_id).append("\n");
		builder.append("\tamount:         ").append(amount).append("\n");
		builder.append("\tcurrency:       ").append(currency).append("\n");
		builder.append("\texchange_rate:  ").append(exchange_rate).append("\n");
		builder.append("\tdescription:    ").append(description).append("\n");

		builder.append("\tdate_created:   ").append(date_created).append("\n");
		builder.append("\tdate_created:   ").append(dateCreated.toString()).append("\n");
		builder.append("\tdate_modified:  ").append(date_modified).append("\n");
		builder.append("\tdate_modified:  ").append(dateModified.toString()).append("\n");

		builder.append("\tend_date:       ").append(end_date).append("\n");
		builder.append("\tend_date:       ").append(endDate.toString()).append("\n");
		builder.append("\tnext_date:      ").append(next_date).append("\n");
		builder.append("\tnext_date:      ").append(nextDate.toString()).append("\n");
		
		builder.append("\tsynced:         ").append(synced).append("\n");
		builder.append("\tdeleted:        ").append(deleted).append("\n");

		builder.append("\ttype:           ").append(type).append("\n");
		builder.append("\trepeat:         ").append(repeat).append("\n");
		builder.append("\titeration:      ").append(iteration).append("\n");
		builder.append("\tend after:      ").append(end_after);

		return builder.toString();
	}
	
	public List<Model> findActiveOutdated() throws NoRecordsFoundException {
		// Repeats due now: next_date is at or before the current time, and next_date has either
		// not passed end_date or the repeat never ends. The current time fills the placeholder.
		String where = "deleted = 0 AND next_date <= ? AND (end_date >= next_date OR end_date = start_date)";
		
		String currentTime = String.valueOf(new SimpleDate().getDateTimestamp());
		return findAll(where, new String[] { currentTime }, null, null, null, null);
	}
	
	public List<Model> findActiveByType(int type) throws NoRecordsFoundException {
		// Unlike findActiveOutdated, this ignores whether anything is due: it returns every
		// undeleted repeat of the type whose next_date has not passed a real end date, or that
		// never ends.
		String where = "deleted = 0 AND type = ? AND ((next_date <= end_date AND end_date != start_date) OR (end_date = start_date))";
		return findAll(where, new String[] { String.valueOf(type) }, null, null, null, null);
	}
	
	@Override
	public String[] getColumns() {
		return RepeatTable.COLUMNS;
	}

	public List<Tag> getTags() {
		// Tag class chosen by the repeat's type, so expense and income repeats read their links
		// through the matching tag model.
		Tag tag = Tag.createTag(this.type, getContext());
		return tag.getByModel(this);
	}
	
	@Override
	protected ContentValues onSave() {
		// Extends the base values from SyncModel with the repeat's own columns.
		ContentValues cv = super.onSave();
		
		cv.put("rel_account_id", rel_account_id);
		// Amount and exchange rate are stored as longs; longValue drops any fraction of the
		// BigDecimal.
		cv.put("amount", amount.longValue());
		cv.put("currency", currency.code);
		cv.put("exchange_rate", exchange_rate.longValue());
		cv.put("description", description);
		cv.put("start_date", start_date);
		cv.put("end_date", end_date);
		cv.put("next_date", next_date);
		cv.put("type", type);
		cv.put("repeat", repeat);
		cv.put("iteration", iteration);
		cv.put("end_after", end_after);

		return cv;
	}

	/**
	 * Switch currency on all repeats.
	 * @param oldCurrencyCode Old currency.
	 * @param newCurrencyCode New currency.
	 */
	public void switchCurrency(String oldCurrencyCode, String newCurrencyCode) {
		try {
			// Takes repeats already in the new currency as well as those in the old one, so all of
			// them end up with the rate set below.
			String where = "(currency = ? OR currency = ?) AND deleted = ?";
			List<Model> expenses = findAll(where, new String[] { String.valueOf(oldCurrencyCode), String.valueOf(newCurrencyCode), String.valueOf(0) }, null, null, null, null);

			ClientAdapterFactory clientAdapterFactory = new ClientAdapterFactory();
			Currency newCurrency = new Currency(getContext());
			newCurrency.code = newCurrencyCode;

			for (Model exp : expenses) {
				Repeat r = (Repeat) exp;
				r.currency = newCurrency;
				// MULTIPLIER is the scaled form of a rate of one, so amounts stay as they are in
				// the new currency.
				r.exchange_rate = Currency.MULTIPLIER;
				RepeatBlock repeatBlock = new RepeatBlock(r, clientAdapterFactory);
				
				try {
					repeatBlock.update();
				} catch (SaveException e) {
					Log.e("Entry - switch currency - could not switch currency on an entry.");
					e.printStackTrace();
				}
			}
		} catch (NoRecordsFoundException e) {
			// nothing to do
		}
	}
	
	/**
	 * Generate entries for all active outdated repeats.
	 * @param context Context.
	 * @param nextDate Generate entries up to this date.
	 */
	public static void processRepeats(Context context ,long nextDate) {
		List<Model> repeats;
		try {
			// NoRecordsFoundException when nothing is due ends the method quietly.
			repeats = getInstance(context).findActiveOutdated();
			for (int i = 0; i < repeats.size(); i++) {
				Repeat repeat = (Repeat) repeats.get(i);
				
				try {
					// Each repeat runs in its own transaction, so one failure leaves the entries
					// already generated for other repeats in place.
					repeat.generateExpenses(nextDate);
				} catch (SaveException e) {
					continue; // will be processed on the next run
				}
			}
		} catch (NoRecordsFoundException e) {
			// do nothing
		}
	}
	
	/**
	 * Generate entries up to the given date and update the repeat.
	 * @param nextDate Generate entries up to this date.
	 * @return list of generated expenses.
	 */
	public List<EntryBlock> generateExpenses(long nextDate) throws SaveException {
		List<EntryBlock> expenses = new ArrayList<EntryBlock>();
		List<Tag> tags = getTags();
		// Same end rule as the no-argument variant, with nextDate in place of today: e.g. end_date
		// 10 Mar and nextDate 31 Mar gives 10 Mar; a never-ending repeat gives 31 Mar.
		long endDate = end_date < nextDate && end_date != start_date ? end_date : nextDate;
		
		// The entries and the repeat update share one transaction. It is marked successful only
		// after the repeat is saved; on SaveException it is ended unmarked and the exception is
		// rethrown.
		DbAdapter.beginTransaction(getContext());
		try {
			int lastIteration = getLastIteration();
			
			while (next_date <= endDate) {
				lastIteration++;
				iteration = lastIteration;
				// Uses next_date and the iteration just set, so each inserted entry records its
				// own iteration number.
				Entry expense = createEntry();
				
				EntryBlock expenseBlock = new EntryBlock(expense, new ClientAdapterFactory(), tags);
				expenses.add(expenseBlock);
				expenseBlock.insert();
				
				next_date = getNextDate(next_date, start_date, repeat);
			}
			
			// Update repeat.
			RepeatBlock repeatBlock = new RepeatBlock(this, new ClientAdapterFactory());
			repeatBlock.update();
			
			DbAdapter.setTransactionSuccessfull(getContext());
		} catch (SaveException e) {
			DbAdapter.endTransaction(getContext());
			throw e;
		}
		
		return expenses;
	}

	private int getLastIteration() {
		// While next_date still equals start_date, no iteration was generated yet.
		return start_date == next_date ? -1 : iteration;
	}
	
	public String getTagString() {
		return Tag.getTagString(getTags());
	}
	
	/**
	 * Calculates entry sum of non-generated entries within current timespan.
	 * @param type Entry type.
	 * @return non-generated entries sum in default currency.
	 */
	public BigDecimal getNongeneratedEntriesSum(int type, String filterString) {
		BigDecimal sum = BigDecimal.ZERO;
		
		List<EntryBlock> entries = getNongeneratedEntries(type, filterString);

		for (EntryBlock entry : entries) {
			Entry e = (Entry) entry.getModel();
			// Converts to the default currency as amount times MULTIPLIER divided by
			// exchange_rate; e.g. amount 1000 at a rate of 2 times MULTIPLIER adds 500.
			BigDecimal amount = e.amount.multiply(Currency.MULTIPLIER).divide(e.exchange_rate, NumberFormat.roundingPrecision, NumberFormat.roundingMode);
			sum = sum.add(amount);
		}
		
		return sum;
	}
	

	
	/**
	 * Find non-generated entries for the current timespan.
	 * @param type Entry type.
	 * @param filterString Filter string.
	 */
	public List<EntryBlock> getNongeneratedEntries(int type, String filterString) {
		Timespan timespan = new Timespan(context);
		
		// A timespan of type 1 yields no preview entries.
		if (timespan.getType() == 1) {
			return new ArrayList<EntryBlock>();
		}
		
		// The range runs from the timespan's extended lower limit to its upper limit.
		long dateFrom = timespan.getExtendedLimitFrom();
		long dateTo = timespan.getLimitTo();
		
		return getNongeneratedEntries(type, dateFrom, dateTo, filterString);
	}
	
	/**
	 * Find all the entries that were not generated yet.
	 * @param dateFrom Date limit from.
	 * @param dateTo Date limit to.
	 */
	public List<EntryBlock> getNongeneratedEntries(int type, long dateFrom, long dateTo, String filterString) {
		List<EntryBlock> entries = new ArrayList<EntryBlock>(0);
		List<Model> repeats = new ArrayList<Model>(0);
		long date;
		
		try {
			// Only repeats with a next_date before dateTo that are not past their end can have an
			// iteration in the range.
			String where = "deleted = 0 AND next_date < ? AND (end_date >= next_date OR start_date = end_date) AND type = ?";
			
			List<String> csReplacements = new ArrayList<String>();
			csReplacements.add(String.valueOf(dateTo));
			csReplacements.add(String.valueOf(type));
			
			repeats = findAll(where, csReplacements.toArray(new String[] {}), null, null, null, null);
		} catch (NoRecordsFoundException e) {
			return entries;
		}
		
		for (int i = 0; i < repeats.size(); i++) {
			Repeat repeat = (Repeat) repeats.get(i);

			List<Tag> tags = repeat.getTags();  
			Entry.createEntry(this.type, context);
			// Works on the loaded copies: iteration and next_date are changed here but never
			// saved, so previewed entries carry the iteration numbers that generation would
			// assign.
			repeat.iteration = repeat.getLastIteration();
			
			// The end check uses repeat.next_date, which the update step sets to the newly reached
			// date; e.g. weekly from 1 Mar with end 10 Mar yields 1 and 8 Mar, then 15 Mar stops
			// the loop.
			for (date = repeat.next_date; date < dateTo && (repeat.next_date <= repeat.end_date || repeat.start_date == repeat.end_date); date = getNextDate(date, repeat.start_date, repeat.repeat), repeat.next_date = date) {
				repeat.iteration++;
				Entry nonSavedEntry = repeat.createEntry(date);
				
				// Dates before dateFrom are skipped unless dateFrom is -1, which means no lower
				// limit. Entries not matching the filter are skipped too, but stepping and
				// iteration counting still go on.
				if ((-1 != dateFrom && nonSavedEntry.date < dateFrom) || !Entry.matchesFilter(nonSavedEntry, tags, filterString)) {
					continue;
				}
				
				entries.add(new EntryBlock(nonSavedEntry, new ClientAdapterFactory(), tags));
			}
		}
		
		return entries;
	}
	

	
	@Override
	public void validate() throws ValidationException {
		clearErrors();
		checkValidity();
	}
	
	public Entry createEntry() {
		return createEntry(next_date);
	}
	
	public Entry createEntry(long date) {
		// Picks the Expense or Income kind from type before copying the repeat's values.
		Entry entry = Entry.createEntry(type, getContext());
		return createEntry(entry, date);
	}

	public Entry createEntry(Entry entry, long date) {
		entry.rel_account_id = rel_account_id;
		entry.amount = amount;
		entry.exchange_rate = exchange_rate;
		entry.currency = currency;
		entry.description = description;
		entry.date = date;
		// Links the entry to this repeat by its id, alongside the iteration number below.
		entry.repeat = id;
		entry.iteration = iteration;
		
		return entry;
	}
	
	/**
	 * Update all generated expenses.
	 */
	public void updateAllExpenses() {
		// Date 0 takes every generated entry of the repeat.
		updateEntriesFrom(0);
	}
	
	/**
	 * Update expenses on or after given date.
	 * @param fromDate
	 */
	public void updateEntriesFrom(long fromDate) {
		try {
			List<Tag> tags = getTags();
			
			// Only amount, rate, currency, description and tags are pushed; the entries' dates and
			// iteration numbers stay as they were.
			List<Model> expenses = Entry.createEntry(type, context).findForRepeatSince(id, fromDate);
			for (Model exp : expenses) {
				Entry entry = (Entry) exp;
				entry.amount = amount;
				entry.exchange_rate = exchange_rate;
				entry.currency = currency;
				entry.description = description;
				
				EntryBlock entryBlock = new EntryBlock(entry, new ClientAdapterFactory(), tags);
				
				try {
					entryBlock.update();
				} catch (SaveException e) {
					Log.e("Repeat - update all expenses - could not update an expense: " + e.getMessage());
				}
			}
		} catch (NoRecordsFoundException e) {
			// do nothing
		}
	}

	/**
	 * This will terminate Repeat so it will not generate any new entries.
	 * Generated entries after the date are deleted.
	 * @param entry Entry used to look up the repeat's entries.
	 * @param date Termination date; -1 terminates the repeat from its start.
	 * @throws SaveException 
	 */
	public void terminateAt(Entry entry, long date) throws SaveException {
		try {
			Log.i("Repeat::terminateAt - repeat " + this.id + " will be terminated at " + String.valueOf(date));
			
			DbAdapter.beginTransaction(getContext());
			try {
				// Deletes this repeat's entries dated after the termination date, or all returned
				// ones when date is -1; an entry exactly on the date stays.
				List<Model> entries = entry.findForRepeatIterationDateAndLater(this.id, date);
				
				for (Model e : entries) {
					Entry re = (Entry) e;
					
					if (re.date > date || -1 == date) { // Is current iteration being terminated?
						EntryBlock entryBlock = new EntryBlock(re, new ClientAdapterFactory());
						entryBlock.delete();
						Log.i("Repeat::terminateAt - entry " + re.id + " deleted.");
						continue;
					} 
				}
			} catch (NoRecordsFoundException e) {
				// do nothing
			}
			
			// A date of -1 sets end_date to start_date, so the branch below treats the repeat as
			// having no span left.
			this.end_date = -1 == date ? start_date : date;
			this.end_after = 0;
			
			// With no span left, the entry at the date, if found, is copied into a standalone
			// entry with the same values and tags but no repeat link. The original entry and then
			// the repeat itself are deleted. Otherwise the repeat is only saved with its new end.
			if (start_date == end_date) {
				try {
					Entry e = entry.findForRepeatIterationDate(this.id, date);
					Entry newEntry = Entry.createEntry(e.getType(), context);
					
					newEntry.amount = e.amount;
					newEntry.currency = e.currency;
					newEntry.date = e.date;
					newEntry.description = e.description;
					newEntry.exchange_rate = e.exchange_rate;
					newEntry.rel_account_id = e.rel_account_id;
					
					EntryBlock entryBlock = new EntryBlock(newEntry, new ClientAdapterFactory(), e.getTags());
					entryBlock.insert();
					
					EntryBlock oldEntry = new EntryBlock(e, new ClientAdapterFactory());
					oldEntry.delete();
					
					Log.i("Repeat::terminateAt - entry " + e.id + " is no longer a part of repeat.");	
				} catch (NoRecordsFoundException e) {
					Log.i("Repeat::terminateAt - orphan entry does not exist.");	
				}
				
				RepeatBlock repeatBlock = new RepeatBlock(this, new ClientAdapterFactory());
				repeatBlock.delete();
				
				Log.i("Repeat::terminateAt - repeat deleted.");	
			} else {
				RepeatBlock repeatBlock = new RepeatBlock(this, new ClientAdapterFactory());
				repeatBlock.update();
				
				Log.i("Repeat::terminateAt - repeat updated.");	
			}
			// Marked successful only once every delete, insert and update above has gone through;
			// a SaveException ends it unmarked and is rethrown after logging.
			DbAdapter.setTransactionSuccessfull(getContext());
			Log.i("Repeat::terminateAt - repeat successfully terminated.");	
		} catch (SaveException e) {
			DbAdapter.endTransaction(getContext());
			Log.e("Repeat - terminate at - could not terminate repeat: " + e.getMessage());
			throw e;
		}
	}
	
	/**
	 * @see Model#getTable()
	 */
	@Override
	protected SyncTable getTable() {
		return RepeatTable.get();
	}
	
	@Override
	public void populate(Cursor c) {
		// Reads by fixed column positions, so the cursor must hold: id 0, uuid 1, account 2,
		// amount 3, currency code 4, rate 5, description 6, created 7, modified 8, start 9, end
		// 10, next 11, synced 12, deleted 13, type 14, repeat 15, iteration 16, end_after 17.
		this.id = c.getInt(0);
		this.rel_account_id = c.getInt(2);
		this.amount = new BigDecimal(c.getLong(3));
		this.currency = Currency.getInstance(context).find(c.getString(4));
		this.exchange_rate = new BigDecimal(c.getLong(5));
		this.description = c.getString(6);
		this.start_date = c.getLong(9);
		this.end_date = c.getLong(10);
		this.end_after = c.getInt(17);
		this.next_date = c.getLong(11);
		this.type = c.getInt(14);
		this.repeat = c.getInt(15);
		this.iteration = c.getInt(16);

		this.uuid = c.getString(1);
		this.synced = c.getInt(12);
		this.date_created = c.getInt(7);
		this.date_modified = c.getInt(8);
		this.deleted = c.getInt(13);
	}
	
	public long getFinalDate(long _startDate, long _nextDate, int _endAfter, int _repeatType) {
		// Steps _endAfter - 1 periods from _nextDate, giving the last iteration's date when
		// _nextDate is the first; e.g. monthly from 5 Jan with _endAfter 3 gives 5 Mar, and a
		// value of 1 or less returns _nextDate unchanged.
		long finalDate = _nextDate; 
		
		for (int i = 0; i < (_endAfter - 1); i++) {
			finalDate = getNextDate(finalDate, _startDate, _repeatType);
		}
		
		return finalDate;
	}
	
	/**
	 * Get the next date.
	 * @param nextDate Get next date from this date.
	 * @param startDate Repeat start date.
	 * @param repeatType Repeat type - day, week, 2 week, month, year, working days, weekends.
	 */
	public long getNextDate(long nextDate, long startDate, int repeatType) {
		if (repeatType == Repeat.REPEAT_DAILY) {
			SimpleDate simpleDate = new SimpleDate(nextDate, true);
			simpleDate.addDay(1);
			nextDate = simpleDate.getDateTimestamp();
		} else if (repeatType == Repeat.REPEAT_WEEKLY) {
			SimpleDate simpleDate = new SimpleDate(nextDate, true);
			simpleDate.addWeek(1);
			nextDate = simpleDate.getDateTimestamp();
		} else if (repeatType == Repeat.REPEAT_BIWEEKLY) {
			SimpleDate simpleDate = new SimpleDate(nextDate, true);
			simpleDate.addWeek(2);
			nextDate = simpleDate.getDateTimestamp();
		} else if (repeatType == Repeat.REPEAT_MONTHLY) {
			// Monthly steps reset the day to the start date's day before adding a month, so the
			// day of month follows the start date rather than the previous step: with a start on
			// the 15th, stepping from 15 Mar gives 15 Apr.
			SimpleDate simpleStartDate = new SimpleDate(startDate, true);
			SimpleDate simpleDate = new SimpleDate(nextDate, true);				
			simpleDate.setDay(simpleStartDate.getDay()).addMonth(1);

			nextDate = simpleDate.getDateTimestamp();
		} else if (repeatType == Repeat.REPEAT_YEARLY) {
			SimpleDate simpleDate = new SimpleDate(nextDate, true);
			simpleDate.addYear(1);
			nextDate = simpleDate.getDateTimestamp();
		} else if (repeatType == Repeat.REPEAT_WEEKDAYS) {
			SimpleDate simpleDate = new SimpleDate(nextDate, true);
			simpleDate.addWorkingDay(1);
			nextDate = simpleDate.getDateTimestamp();
		} else {
			SimpleDate simpleDate = new SimpleDate(nextDate, true);
			simpleDate.addWeekendDay(1);
			nextDate = simpleDate.getDateTimestamp();
		}
		
		return nextDate;
	}
	
	public long getPreviousIterationDate(long repeatStartDate, long currentDate, int repeatType) {
		// Both dates are cut to the start of their day before comparing.
		SimpleDate simpleCurrentDate = new SimpleDate(currentDate).resetTime();
		SimpleDate simpleNextDate = new SimpleDate(repeatStartDate).resetTime();
		long previousDate = -1;
		
		// Walks iterations from the start while they are earlier than currentDate and keeps the
		// last one; returns -1 when the start itself is not earlier. E.g. weekly from 1 Mar with
		// current date 16 Mar returns 15 Mar.
		while (simpleNextDate.isEarlier(simpleCurrentDate)) {
			previousDate = simpleNextDate.getDateTimestamp();
			simpleNextDate = new SimpleDate(getNextDate(simpleNextDate.getDateTimestamp(), repeatStartDate, repeatType));
		}
		
		return previousDate;
	}

	public enum RepeatDuration {
		FOREVER,
		END_ON,
		END_AFTER
	}
	
	public RepeatDuration getDuration() {
		// Equal start and end dates are the never-ending marker and win over end_after; a positive
		// end_after in turn wins over the end date.
		if (start_date == end_date) {
			return RepeatDuration.FOREVER;
		}
		
		if (end_after > 0) {
			return RepeatDuration.END_AFTER;
		}
		
		return RepeatDuration.END_ON;
	}
	
	public boolean isIterationEditable(long iterationDateStart) {
		SimpleDate now = new SimpleDate();
		SimpleDate limit;
		
		switch (repeat) {
			case REPEAT_DAILY:
				// Daily: up to the last day of the month two months ahead, e.g. from 10 May the
				// limit is 31 Jul.
				limit = now.setDay(1).addMonth(3).subDay(1);
				break;
			case REPEAT_WEEKLY:
				limit = now.addYear(1);
				break;
			case REPEAT_BIWEEKLY:
				limit = now.addYear(2);
				break;
			case REPEAT_MONTHLY:
				limit = now.addYear(5);
				break;
			case REPEAT_YEARLY:
				limit = now.addYear(10);
				break;
			default:
				// Weekdays, weekends and any unknown period use the daily limit.
				limit = now.setDay(1).addMonth(3).subDay(1); // safe limit
		}
		
		// An iteration starting after the limit counts as too far ahead to edit.
		return iterationDateStart <= limit.getDateTimestamp();
	}
}
