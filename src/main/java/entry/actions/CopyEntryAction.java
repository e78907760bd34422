/*
 * Duplicates an entry record, with its amounts, links, currency rates and repeat rule, and queues
 * the duplicate's insertion into a batch. The copy's repeat rule starts at the string passed in as
 * name, while its end and recurrence fields come from the original. When the original is a
 * transaction, a counter entry with the negated amount is queued first, together with a
 * budget-update callback. notifyChanged reads the copy that execute stored, so it must run after
 * execute.
 */
package entry.actions;

import android.content.Context;

import com.garlalio.android.expensoor.model.SyncError;

import java.util.ArrayList;

import app.pdf.TimeCache;
import app.query.BaseSource;
import app.sync.mapping.BudgetUpdateTask;
import app.sync3.SyncUtils;
import rrule.RepeatRules;
import ui.BaseEntity;
import ui.BatchOperationList;
import ui.DataSource;
import ui.EntryRecord;
import ui.RecordType;
import ui.TransactionPair;
import repeat.EntryRule;

public final class CopyEntryAction implements EntryAction{
    public final EntryRecord original;
    public final String name;
    /**
     * Null until execute runs; execute assigns it before filling any field.
     */
    public EntryRecord copy;

    public CopyEntryAction(EntryRecord entry, String patternName) {
        this.original = entry;
        this.name = patternName;
    }

    @Override
    public final void execute(BatchOperationList store) {
        EntryRecord entryRecord = new EntryRecord(this.original.appContext);
        this.copy = entryRecord;

        entryRecord.amount = this.original.amount;
        entryRecord.date = this.original.date;
        entryRecord.description = this.original.description;
        entryRecord.categoryLink.setValue(this.original.categoryLink.getCachedString());
        entryRecord.tagLinks.setValues(this.original.tagLinks.getResult());
        entryRecord.objectType = this.original.objectType;
        entryRecord.accountLink.setValue(this.original.accountLink.getCachedString());
        entryRecord.currencyId = this.original.currencyId;
        entryRecord.rate = this.original.rate;
        entryRecord.mainRate = this.original.mainRate;
        // fixed takes the inverted flag of the original's rate info, not a fixed field of the
        // original.
        entryRecord.fixed = this.original.getRateInfo().inverted;
        // The copy is given the same splits reference as the original rather than a new one.
        entryRecord.splits = this.original.splits;

        EntryRule repeatInfo = new EntryRule(EntryRule.class, this.original.appContext);
        String str = this.name;
        repeatInfo.start = str;
        EntryRule originalRepeat = this.original.repeat;
        repeatInfo.end = originalRepeat.end;
        repeatInfo.frequency = originalRepeat.frequency;
        repeatInfo.interval = originalRepeat.interval;
        repeatInfo.count = originalRepeat.count;
        repeatInfo.byday = originalRepeat.byday;
        repeatInfo.bymonthday = originalRepeat.bymonthday;
        repeatInfo.bysetpos = originalRepeat.bysetpos;

        // RepeatRules.apply receives the new rule together with the cached time value for the
        // start string, and only then is the rule attached to the copy.
        RepeatRules.apply(repeatInfo, TimeCache.getCached(str));
        this.copy.repeat = repeatInfo;

        if (this.original.isTransaction()) {
            TransactionPair transactionPair = new TransactionPair();
            transactionPair.account = this.original.transactionPair.account;
            transactionPair.rateInfo = this.original.transactionPair.rateInfo;
            this.copy.transactionPair = transactionPair;
            // Counter entry booked on the paired account with the negated amount
            EntryRecord entry = new EntryRecord(this.original.appContext, RecordType.TRANSACTION);
            // The counter entry's pair points back at the copy's resolved account and rate info,
            // while its own account link is set to the account of the copy's pair, so the two
            // accounts swap roles; an amount of 50 on the copy becomes -50 here.
            entry.transactionPair = new TransactionPair(this.copy.resolveAccount(), null, this.copy.getRateInfo());
            entry.date = this.copy.date;
            entry.amount = this.copy.amount.negate();
            BaseSource baseAdapter = entry.accountLink;
            BaseEntity baseGui = this.copy.transactionPair.account;
            baseAdapter.provider = baseGui;
            // cachedResult mirrors the provider's localId, or is null when the copy's pair has no
            // account.
            baseAdapter.cachedResult = baseGui == null ? null : baseGui.localId;
            entry.applyRateInfo(this.copy.transactionPair.rateInfo);
            entry.syncState = 1;
            // The counter entry's insert is queued ahead of the copy's own insert.
            entry.addInsertOperation(store, null);
            store.addCallback(new BudgetUpdateTask(this, entry));
        }
        EntryRecord copy = this.copy;
        // A repeating copy gets an OFFLINE sync error when the check on its app context returns
        // false; its insert is still queued either way.
        if (copy.repeat != null && !com.bumptech.glide.c_2.C(copy.appContext)) {
            copy.syncError = new SyncError(DataSource.OFFLINE);
        }
        this.copy.addInsertOperation(store, null);
    }

    @Override
    public final void notifyChanged(Context appContext) {
        EntryRecord copy = this.copy;
        ArrayList arrayList = new ArrayList();
        arrayList.add(copy);
        // Only the copy is refreshed here, not the counter entry made in execute.
        ArrayList wrapped = SyncUtils.wrapRecords(arrayList, false);
        SyncUtils.updateAccountBalances(appContext, wrapped);
        SyncUtils.updateBudgetAmounts(appContext, wrapped);
    }

}
