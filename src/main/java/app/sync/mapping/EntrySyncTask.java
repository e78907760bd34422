/*
 * Runs follow-up work for one synced entry when onComplete is called, using the stored remote
 * Entry and local EntryRecord. The kind given at construction selects the job: link a transfer to
 * its counterpart record, copy the import pending flag, or store the entry's repeat rule. Each job
 * builds its own BatchOperationList and commits it through the record's content resolver.
 */
package app.sync.mapping;

import com.telbelia.api.rest.model.Entry;
import com.telbelia.api.rest.model.EntryRepeat;

import java.util.ArrayList;

import ui.BatchOperationList;
import ui.EntryRecord;
import ui.SyncTask;
import ui.TransactionPair;

import repeat.EntryRule;
import ui.RepeatFrequency;

public final class EntrySyncTask implements SyncTask {
    public final Entry entry;
    public final int kind;
    public final EntryRecord target;

    public EntrySyncTask(EntryRecord entryRecord, Entry entry, int kind) {
        this.kind = kind;
        this.target = entryRecord;
        this.entry = entry;
    }

    // kind 0 links the transfer counterpart, 1 updates the import pending flag, otherwise the repeat rule is stored
    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                EntryRecord entryRecord = this.target;
                // The counterpart is looked up by the remote transaction id. When it is found,
                // each record gets a TransactionPair pointing at the other's local id, account and
                // rate info, and both updates go into one batch that is committed together. When
                // it is not found, the target is still updated with its existing pair.
                EntryRecord linkedRecord = (EntryRecord) new EntryRecord(entryRecord.appContext).findByEntityId(this.entry.getTransaction().getId());
                TransactionPair transactionPair = entryRecord.transactionPair;
                BatchOperationList batch = new BatchOperationList();
                if (linkedRecord != null) {
                    transactionPair.entryId = linkedRecord.localId;
                    transactionPair.account = linkedRecord.resolveAccount();
                    transactionPair.rateInfo = linkedRecord.getRateInfo();
                    TransactionPair reversePair = new TransactionPair();
                    reversePair.entryId = entryRecord.localId;
                    reversePair.account = entryRecord.resolveAccount();
                    reversePair.rateInfo = entryRecord.getRateInfo();
                    linkedRecord.transactionPair = reversePair;
                    linkedRecord.addUpdateOperation(batch, null);
                }
                entryRecord.addUpdateOperation(batch, null);
                batch.commit(entryRecord.appContext.getContentResolver());
                return;
            case 1:
                // Only the pending flag from the entry's import data is copied before the target
                // is updated.
                this.target.pending = this.entry.getImport().getPending();
                BatchOperationList pendingBatch = new BatchOperationList();
                this.target.addUpdateOperation(pendingBatch, null);
                pendingBatch.commit(this.target.appContext.getContentResolver());
                return;
            default:
                EntryRecord record = this.target;
                // The rule object comes from the target if it has one. Otherwise it is found by
                // the remote repeat id, and if that also fails, a new empty rule is created.
                EntryRule entryRule = this.target.repeat;
                if (entryRule == null) {
                    entryRule = (EntryRule) new EntryRule(record.appContext).findByEntityId(this.entry.getRepeat().getId());
                    if (entryRule == null) {
                        entryRule = new EntryRule(record.appContext);
                    }
                }
                EntryRepeat repeat = this.entry.getRepeat();
                new ArrayList();
                entryRule.entityId = repeat.getId();
                entryRule.start = repeat.getStart();
                entryRule.end = repeat.getEnd();
                entryRule.templateStart = repeat.getTemplate_start();
                entryRule.templateEnd = repeat.getTemplate_end();
                entryRule.interval = repeat.getInterval();
                entryRule.byday = repeat.getByday();
                entryRule.bymonthday = repeat.getBymonthday();
                entryRule.bysetpos = repeat.getBysetpos();
                entryRule.iteration = repeat.getIteration();
                entryRule.template = repeat.getTemplate();
                // A missing frequency leaves the rule's current frequency unchanged; an unknown
                // string is wrapped in a new RepeatFrequency.
                if (repeat.getFrequency() != null) {
                    String frequency = repeat.getFrequency().toString();
                    RepeatFrequency repeatFrequency = (RepeatFrequency) RepeatFrequency.BY_VALUE.get(frequency);
                    if (repeatFrequency == null) {
                        repeatFrequency = new RepeatFrequency(frequency);
                    }
                    entryRule.frequency = repeatFrequency;
                }
                // A count of 0 is stored as null, the same as no count.
                if (repeat.getCount() == null || repeat.getCount().intValue() == 0) {
                    entryRule.count = null;
                } else {
                    entryRule.count = repeat.getCount();
                }
                // The rule is marked synced and attached to the record; only the record's update
                // operation is added to the batch.
                entryRule.syncState = 1;
                record.repeat = entryRule;
                BatchOperationList repeatBatch = new BatchOperationList();
                record.addUpdateOperation(repeatBatch, null);
                repeatBatch.commit(record.appContext.getContentResolver());
                return;
        }
    }
}
