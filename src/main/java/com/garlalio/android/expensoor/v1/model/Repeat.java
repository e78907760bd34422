/*
 * Stores a recurring income or expense template (account, amount, currency, description, start,
 * end and next dates, recurrence kind, iteration count) and turns it into Entry records.
 * processRepeats loads the due repeats through findActiveOutdated and calls generateExpenses.
 * generateExpenses inserts one EntryBlock per due date, advancing next_date with getNextDate, then
 * saves the repeat, all inside one database transaction. getNongeneratedEntries builds entries
 * that are not yet stored, without saving anything, so pending dates can be listed. terminateAt
 * cuts a repeat short, and end_date equal to start_date serves as the "no end" marker in every
 * query and branch here.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.v1.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;
import com.garlalio.android.expensoor.v1.model.table.RepeatTable;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class Repeat extends SyncModel {
    /**
     * Type values select expense or income and are passed to Entry.createEntry and Tag.createTag
     * to pick the concrete class.
     */
    final static public int TYPE_EXPENSE = 0;
    final static public int TYPE_INCOME = 1;

    /**
     * Recurrence kinds read by getNextDate; any value not matched there falls into the weekend-day
     * branch.
     */
    final static public int REPEAT_DAILY = 0;
    final static public int REPEAT_WEEKLY = 1;
    final static public int REPEAT_BIWEEKLY = 2;
    final static public int REPEAT_MONTHLY = 3;
    final static public int REPEAT_YEARLY = 4;
    final static public int REPEAT_WEEKDAYS = 5;
    final static public int REPEAT_WEEKENDS = 6;

    public int rel_account_id = 0;
    public BigDecimal amount = new BigDecimal(0);
    public Currency currency = null;
    public BigDecimal exchange_rate = new BigDecimal(0);
    public String description = "";

    /**
     * end_date equal to start_date means the repeat never ends (FOREVER in getDuration); next_date
     * is the date of the next entry not yet generated.
     */
    public long start_date = 0;
    public long end_date = 0;
    public long next_date = 0;

    public int type = 0;
    public int repeat = REPEAT_MONTHLY;
    /**
     * iteration is the number of the last generated entry and is copied into each Entry; end_after
     * holds the occurrence count and is nonzero only for END_AFTER.
     */
    public int iteration = 0;
    public int end_after = 0;

    /**
     * Shared instance looked up by class, used as a query entry point, as in processRepeats.
     */
    public static Repeat getInstance(Context context) {
        return (Repeat) Repeat.getInstance(Repeat.class, context);
    }

    public Repeat(Context context) {
        super(context);
    }

    public String toString() {
        String s = "Expense rp\n";
        s += "\tid:             " + this.id             + "\n";
        s += "\tuuid:           " + this.uuid           + "\n";
        s += "\trel_account_id: " + this.rel_account_id + "\n";
        s += "\tamount:         " + this.amount         + "\n";
        s += "\tcurrency:       " + this.currency       + "\n";
        s += "\texchange_rate:  " + this.exchange_rate + "\n";
        s += "\tdescription:    " + this.description    + "\n";
        s += "\tdate_created:   " + this.date_created   + "\n";
        s += "\tdate_created:   " + new SimpleDate(this.date_created, true).toString() + "\n";
        s += "\tdate_modified:  " + this.date_modified  + "\n";
        s += "\tdate_modified:  " + new SimpleDate(this.date_modified, true).toString() + "\n";
        s += "\tend_date:       " + this.end_date       + "\n";
        s += "\tend_date:       " + new SimpleDate(this.end_date, true).toString() + "\n";
        s += "\tnext_date:      " + this.next_date      + "\n";
        s += "\tnext_date:      " + new SimpleDate(this.next_date, true).toString() + "\n";
        s += "\tsynced:         " + this.synced         + "\n";
        s += "\tdeleted:        " + this.deleted        + "\n";
        s += "\ttype:           " + this.type           + "\n";
        s += "\trepeat:         " + this.repeat         + "\n";
        s += "\titeration:      " + this.iteration         + "\n";
        s += "\tend after:      " + this.end_after;
        return s;
    }

    /**
     * Undeleted repeats due by today: next_date on or before today's date timestamp, and either an
     * end_date not yet passed or the no-end marker; NoRecordsFoundException from findAll
     * propagates.
     */
    public List<Model> findActiveOutdated() throws NoRecordsFoundException {
        String today = String.valueOf(new SimpleDate().getDateTimestamp());
        String where = "deleted = 0 AND next_date <= ? AND (end_date >= ? OR end_date = start_date)";
        String[] params = { today, today };

        return findAll(where, params, null, null, null, null);
    }

    /**
     * Repeats of the given type that still produce entries: bounded ones whose next_date has not
     * passed end_date, plus every no-end repeat.
     */
    public List<Model> findActiveByType(int type) throws NoRecordsFoundException {
        String where = "deleted = 0 AND type = ? AND ((next_date <= end_date AND end_date != start_date) OR (end_date = start_date))";
        String[] params = { String.valueOf(type) };

        return findAll(where, params, null, null, null, null);
    }

    public String[] getColumns() {
        return RepeatTable.COLUMNS;
    }

    /**
     * Tags are looked up through the Tag subclass chosen by this repeat's type.
     */
    public List<Tag> getTags() {
        Tag tag = Tag.createTag(type, getContext());
        return tag.getByModel(this);
    }

    @Override
    protected ContentValues onSave() {
        // super adds the sync columns (uuid, created and modified dates, deleted, sync flag); the
        // repeat's own columns are added below.
        ContentValues cv = super.onSave();

        cv.put("rel_account_id", this.rel_account_id);
        // Amount and exchange rate are written as longs via longValue, and populate rebuilds them
        // with new BigDecimal(long).
        cv.put("amount", this.amount.longValue());
        // Requires a non-null currency; a null one throws NullPointerException here.
        cv.put("currency", this.currency.code);
        cv.put("exchange_rate", this.exchange_rate.longValue());
        cv.put("description", this.description);
        cv.put("start_date", this.start_date);
        cv.put("end_date", this.end_date);
        cv.put("next_date", this.next_date);
        cv.put("type", this.type);
        cv.put("repeat", this.repeat);
        cv.put("iteration", this.iteration);
        cv.put("end_after", this.end_after);

        return cv;
    }

    /**
     * Moves every undeleted repeat in either currency to newCurrency and resets its exchange rate
     * to Currency.MULTIPLIER; each repeat is saved on its own, a failed save is logged and
     * skipped, and no matches means nothing happens.
     */
    public void switchCurrency(String oldCurrency, String newCurrency) {
        try {
            List<Model> entries = findAll(
                    "(currency = ? OR currency = ?) AND deleted = ?",
                    new String[]{
                            String.valueOf(oldCurrency),
                            String.valueOf(newCurrency),
                            String.valueOf(STATE_NORMAL)
                    },
                    null,
                    null,
                    null,
                    null
            );

            ClientAdapterFactory caf = new ClientAdapterFactory();

            // One Currency object with only its code set is shared by all updated repeats; onSave
            // reads only the code.
            Currency c = new Currency(getContext());
            c.code = newCurrency;

            for (Model entry : entries) {
                Repeat e = (Repeat)entry;
                e.currency = c;
                e.exchange_rate = Currency.MULTIPLIER;

                RepeatBlock expenseBlock = new RepeatBlock(e, caf);

                try {
                    expenseBlock.update();
                } catch (SaveException ex) {
                    Timber.w("Entry - switch currency - could not switch currency on an entry.");
                    ex.printStackTrace();
                }
            }
        } catch (NoRecordsFoundException e) {}
    }

    /**
     * Generates entries up to tomorrow for each due repeat; a SaveException on one repeat is
     * swallowed so the rest still run, and having no due repeats returns quietly.
     */
    public static void processRepeats(Context context, long tomorrow) {
        try {
            List<Model> repeats = getInstance(context).findActiveOutdated();

            for (int ei = 0; ei < repeats.size(); ei++) {
                Repeat repeat = (Repeat)repeats.get(ei);

                try {
                    repeat.generateExpenses(tomorrow);
                } catch (SaveException ex) { }
            }
        } catch (NoRecordsFoundException e) { }
    }

    /**
     * Add new expense entities from repeats until {@paramref untilDate}
     */
    public List<EntryBlock> generateExpenses(long untilDate) throws SaveException {
        List<EntryBlock> expenses = new ArrayList<EntryBlock>();

        // Tags are read once and attached to every generated entry.
        List<Tag> tags = getTags();

        // do not generate more expenses than there are in the repeat (if not forever)
        if (end_date < untilDate && end_date != start_date) {
            untilDate = end_date;
        }

        V1DbHelper dbHelper = V1DbHelper.getInstance(getContext());

        // transaction allows saving the repeat date process
        dbHelper.getWritableDatabase().beginTransaction();
        try {
            // Starts at -1 for a repeat that has generated nothing, so the first entry gets
            // iteration 0.
            int i = getLastIteration();

            while (this.next_date <= untilDate) {
                ++i;
                // Must be set before createEntry, which copies iteration into the entry.
                this.iteration = i;

                Entry expense = createEntry();
                EntryBlock block = new EntryBlock(expense, new ClientAdapterFactory(), tags);

                expenses.add(block);

                block.insert();

                // move next date
                this.next_date = getNextDate(this.next_date, this.start_date, this.repeat);
            }

            // Persists the advanced next_date and iteration.
            RepeatBlock rpBlock = new RepeatBlock(this, new ClientAdapterFactory());
            rpBlock.update();

            dbHelper.getWritableDatabase().setTransactionSuccessful();
            dbHelper.getWritableDatabase().endTransaction();
        } catch (SaveException e) {
            dbHelper.getWritableDatabase().endTransaction();
            throw e;
        }

        return expenses;
    }

    /**
     * Number of the iteration before the next one: -1 while next_date still equals start_date,
     * otherwise the stored iteration; after entries 0, 1 and 2 have been generated this returns 2.
     */
    private int getLastIteration() {
        // Entries have the same date or this is a fresh entry. This is the first entry - mark previous iteration as -1;
        if (start_date == next_date) {
            return -1;
        } else {
            return this.iteration;
        }
    }

    public String getTagString() {
        return Tag.getTagString(getTags());
    }

    /**
     * Builds unsaved entries for each matching repeat from its next_date up to but excluding
     * maxDate, keeping those on or after minDate (-1 disables this bound) that pass
     * Entry.matchesFilter; only the loaded Repeat copies are changed in memory, and no matching
     * repeats yields an empty list.
     */
    public List<EntryBlock> getNongeneratedEntries(int type, long minDate, long maxDate, String searchString) {
        List<EntryBlock> entries = new ArrayList<EntryBlock>();

        List<Tag> tags;

        try {
            // Repeats whose pending date is already at or past maxDate are left out by the query.
            String where = "deleted = 0 AND next_date < ? AND (end_date >= next_date OR start_date = end_date) AND type = ?";
            List<String> paramList = new ArrayList<String>();
            paramList.add(String.valueOf(maxDate));
            paramList.add(String.valueOf(type));

            List<Model> repeats = findAll(
                    where,
                    paramList.toArray(new String[paramList.size()]),
                    null,
                    null,
                    null,
                    null
            );

            for (int ri = 0; ri < repeats.size(); ++ri) {
                Repeat rp = (Repeat)repeats.get(ri);
                tags = rp.getTags();


                Entry e = Entry.createEntry(this.type, context);

                // Numbering continues from the last stored iteration, so it matches what
                // generateExpenses would assign.
                rp.iteration = rp.getLastIteration();

                long nextDate = rp.next_date;

                // Daily repeat, next_date on day 1, maxDate on day 4: entries for days 1, 2 and 3.
                // For a bounded repeat ending on day 2, rp.next_date passes end_date after the
                // day-2 entry and the loop stops.
                while (nextDate < maxDate &&
                        (rp.next_date <= rp.end_date || rp.start_date == rp.end_date)) {
                    ++rp.iteration;
                    e = rp.createEntry(nextDate);

                    nextDate = this.getNextDate(nextDate, rp.start_date, rp.repeat);
                    rp.next_date = nextDate;

                    // A minDate of -1 means no lower bound; otherwise entries dated before minDate
                    // are dropped.
                    if (
                        ((-1 == minDate)
                                || (minDate != -1 && e.date >= minDate))
                        && Entry.matchesFilter(e, tags, searchString)
                    ) {
                        entries.add(new EntryBlock(e, new ClientAdapterFactory(), tags));
                    }
                }
            }
        } catch (NoRecordsFoundException e) {
        }

        return entries;
    }

    @Override
    public void validate() throws ValidationException {
        clearErrors();

        checkValidity();
    }

    /**
     * Entry for the pending next_date with the current iteration.
     */
    public Entry createEntry() {
        return createEntry(next_date);
    }

    /**
     * The Entry subclass is chosen by this repeat's type.
     */
    public Entry createEntry(long date) {
        Entry entry = Entry.createEntry(this.type, getContext());

        return createEntry(entry, date);
    }

    /**
     * Copies the template values onto the entry; entry.repeat gets this repeat's id as the link,
     * and the same BigDecimal and Currency objects are assigned, not copies.
     */
    public Entry createEntry(Entry entry, long date) {
        entry.rel_account_id = this.rel_account_id;
        entry.amount = this.amount;
        entry.exchange_rate = this.exchange_rate;
        entry.currency = this.currency;
        entry.description = this.description;
        entry.date = date;
        entry.repeat = id;
        entry.iteration = this.iteration;

        return entry;
    }

    /**
     * startingDate 0 covers every entry of this repeat.
     */
    public void updateAllExpenses() {
        updateEntriesFrom(0);
    }

    /**
     * Rewrites amount, rate, currency, description and tags on the entries findForRepeatSince
     * returns for this id and date; entry dates and iterations are left unchanged, and a failed
     * update is logged and skipped.
     */
    public void updateEntriesFrom(long startingDate) {
        try {
            List<Tag> tagList = getTags();

            List<Model> entries = Entry.createEntry(this.type, this.context).findForRepeatSince(this.id, startingDate);
            for (Model entryModel : entries) {
                Entry entry = (Entry)entryModel;
                entry.amount = this.amount;
                entry.exchange_rate = this.exchange_rate;
                entry.currency = this.currency;
                entry.description = this.description;

                EntryBlock entryBlock = new EntryBlock(entry, new ClientAdapterFactory(), tagList);

                try {
                    entryBlock.update();
                } catch (SaveException e) {
                    Timber.w("Repeat - update all expenses - could not update an expense: " + e.getMessage());
                }
            }
        } catch (NoRecordsFoundException e) { }
    }

    /**
     * Ends the repeat at actualEndDate, where -1 means end at the start, i.e. remove the repeat;
     * all deletes and saves share one transaction, and a SaveException rolls back and is rethrown.
     */
    public void terminateAt(Entry entry, long actualEndDate) throws SaveException {
        V1DbHelper dbHelper = V1DbHelper.getInstance(getContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            Timber.i("Repeat::terminateAt - repeat " + this.id + " will be terminated at " + String.valueOf(actualEndDate));

            db.beginTransaction();

            try {
                // terminate all entry records of this repeat later than the end date
                List<Model> entries = entry.findForRepeatIterationDateAndLater(this.id, actualEndDate);
                for (Model entryModel : entries) {
                    Entry entryInstance = (Entry)entryModel;

                    // skip orphan entry
                    if (entryInstance.date > actualEndDate || -1 == actualEndDate) {
                        EntryBlock block = new EntryBlock(entryInstance, new ClientAdapterFactory());
                        block.delete();
                        Timber.i("Repeat::terminateAt - entry " + entryInstance.id + " deleted.");
                    }
                }
            } catch (NoRecordsFoundException e) {
                // no entries have been created for this repeat. that's okay.
            }

            // terminate repeat
            this.end_date = (-1 == actualEndDate ? start_date : actualEndDate);
            // Cleared so getDuration reports END_ON after termination.
            this.end_after = 0;

            // Reached for -1 or for an actualEndDate equal to start_date; the repeat is deleted.
            if (this.start_date == this.end_date) {
                try {
                    // The entry on actualEndDate is replaced by a standalone entry with the same
                    // values and tags but no repeat link or iteration; the copy is inserted before
                    // the original is deleted.
                    Entry orphanEntry = entry.findForRepeatIterationDate(this.id, actualEndDate);

                    // turn orphan entry into a regular one
                    Entry newEntry = Entry.createEntry(orphanEntry.getType(), this.context);
                    newEntry.amount = orphanEntry.amount;
                    newEntry.currency = orphanEntry.currency;
                    newEntry.date = orphanEntry.date;
                    newEntry.description = orphanEntry.description;
                    newEntry.exchange_rate = orphanEntry.exchange_rate;
                    newEntry.rel_account_id = orphanEntry.rel_account_id;

                    EntryBlock newEntryBlock = new EntryBlock(newEntry, new ClientAdapterFactory(), orphanEntry.getTags());
                    newEntryBlock.insert();

                    // delete orphan entry
                    EntryBlock orphanEntryBlock = new EntryBlock(orphanEntry, new ClientAdapterFactory());
                    orphanEntryBlock.delete();

                    Timber.i("Repeat::terminateAt - entry " + orphanEntry.id + " is no longer a part of repeat.");

                } catch (NoRecordsFoundException e) {
                    Timber.i("Repeat::terminateAt - orphan entry does not exist.");
                }

                // the repeat ends at its start date. delete the repeat.
                RepeatBlock repeatBlock = new RepeatBlock(this, new ClientAdapterFactory());
                repeatBlock.delete();
                Timber.i("Repeat::terminateAt - repeat deleted.");
            } else {
                RepeatBlock repeatBlock = new RepeatBlock(this, new ClientAdapterFactory());
                repeatBlock.update();
                Timber.i("Repeat::terminateAt - repeat updated.");
            }

            // Commits only after every delete and save above has succeeded.
            db.setTransactionSuccessful();
            db.endTransaction();
            Timber.i("Repeat::terminateAt - repeat successfully terminated.");
        } catch (SaveException e) {
            db.endTransaction();
            Timber.w("Repeat - terminate at - could not terminate repeat: " + e.getMessage());

            throw e;
        }
    }


    @Override
    protected SyncTable getTable() {
        return RepeatTable.get();
    }

    @Override
    public void populate(Cursor c) {
        // Reads by fixed column position, so these indices must match the column order of the
        // query: id 0, uuid 1, account 2 and so on up to end_after 17.
        this.id = c.getInt(0);
        this.rel_account_id = c.getInt(2);
        this.amount = new BigDecimal(c.getLong(3));
        // The currency is resolved from its stored code.
        this.currency = Currency.getInstance(this.context).find(c.getString(4));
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

    /**
     * Date of the last iteration of a repeat ending after _endAfter occurrences, found by stepping
     * from _nextDate _endAfter - 1 times; monthly, next on the 15th, count 3 gives two steps and
     * returns the 15th two months later; a count of 0 or 1 returns _nextDate.
     */
    public long getFinalDate(long _startDate, long _nextDate, int _endAfter, int _repeatType) {
        long endDate = _nextDate;

        for (int i = 0; i < _endAfter - 1; ++i) {
            endDate = getNextDate(endDate, _startDate, _repeatType);
        }

        return endDate;
    }

    /**
     * Advances a date by one step of the given kind. The monthly branch resets the day to the
     * start date's day before adding a month, so each step is anchored to the start date's day of
     * month rather than to the previous result.
     */
    public long getNextDate(long _nextDate, long _startDate, int _repeatType) {
        long nextDate;

        if (_repeatType == REPEAT_DAILY) {
            SimpleDate date = new SimpleDate(_nextDate, true);
            date.addDay(1);
            nextDate = date.getDateTimestamp();
        } else if (_repeatType == REPEAT_WEEKLY) {
            SimpleDate date = new SimpleDate(_nextDate, true);
            date.addWeek(1);
            nextDate = date.getDateTimestamp();
        } else if (_repeatType == REPEAT_BIWEEKLY) {
            SimpleDate date = new SimpleDate(_nextDate, true);
            date.addWeek(2);
            nextDate = date.getDateTimestamp();
        } else if (_repeatType == REPEAT_MONTHLY) {
            SimpleDate startDate = new SimpleDate(_startDate, true);
            SimpleDate date = new SimpleDate(_nextDate, true);

            date.setDay(startDate.getDay()).addMonth(1);

            nextDate = date.getDateTimestamp();
        } else if (_repeatType == REPEAT_YEARLY) {
            SimpleDate date = new SimpleDate(_nextDate, true);
            date.addYear(1);
            nextDate = date.getDateTimestamp();
        } else if (_repeatType == REPEAT_WEEKDAYS) {
            SimpleDate date = new SimpleDate(_nextDate, true);
            date.addWorkingDay(1);
            nextDate = date.getDateTimestamp();
        } else { // REPEAT_WEEKENDS
            SimpleDate date = new SimpleDate(_nextDate, true);
            date.addWeekendDay(1);
            nextDate = date.getDateTimestamp();
        }

        return nextDate;
    }

    /*
    return the last repeat date before the _currentDate, or -1 if there is none
     */
    public long getPreviousIterationDate(long _repeatStartDate, long _currentDate, int _repeatType) {
        // Steps from the repeat start with getNextDate, time stripped, remembering the last date
        // earlier than _currentDate; weekly from day 1 with current day 16 passes days 1, 8 and 15
        // and returns day 15. If the start is not earlier, -1 is returned; the work grows with the
        // number of iterations walked.
        SimpleDate currentDate = new SimpleDate(_currentDate).resetTime();

        long previousDate = -1;

        SimpleDate nextDate = new SimpleDate(_repeatStartDate).resetTime();

        while (nextDate.isEarlier(currentDate)) {
            previousDate = nextDate.getDateTimestamp();

            nextDate = new SimpleDate(getNextDate(nextDate.getDateTimestamp(), _repeatStartDate, _repeatType));
        }

        return previousDate;
    }

    /**
     * Derived from the date and count fields by getDuration, not stored.
     */
    public enum RepeatDuration {
        FOREVER,
        END_ON,
        END_AFTER
    }

    /**
     * The no-end check comes first, so end_date equal to start_date gives FOREVER even when
     * end_after is positive.
     */
    public RepeatDuration getDuration() {
        return start_date == end_date
                ? RepeatDuration.FOREVER
                : end_after > 0
                    ? RepeatDuration.END_AFTER
                    : RepeatDuration.END_ON;
    }

    /**
     * How far ahead an iteration may be edited: yearly 10 years, monthly 5, biweekly 2, weekly 1;
     * other kinds up to the last day of the second month after the current one, e.g. today in
     * month M gives the last day of month M+2.
     */
    public boolean isIterationEditable(long iterationDate) {
        boolean editable = true;

        // limit how far ahead an iteration can be edited, depending on the repeat type
        SimpleDate today = new SimpleDate();
        SimpleDate dateLimit;

        switch (repeat) {
            case Repeat.REPEAT_YEARLY:
                dateLimit = today.addYear(10);
                break;
            case Repeat.REPEAT_MONTHLY:
                dateLimit = today.addYear(5);
                break;
            case Repeat.REPEAT_BIWEEKLY:
                dateLimit = today.addYear(2);
                break;
            case Repeat.REPEAT_WEEKLY:
                dateLimit = today.addYear(1);
                break;
            default:    // daily, weekdays and weekends: until the end of the third month
                dateLimit = today.setDay(1).addMonth(3).subDay(1);
                break;
        }

        // A date exactly on the limit is still editable.
        if (iterationDate > dateLimit.getDateTimestamp()) {
            editable = false;
        }

        return editable;
    }
}
