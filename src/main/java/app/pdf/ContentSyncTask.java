package app.pdf;

import android.content.ContentResolver;

import ui.BatchOperationList;
import ui.EntryRecord;
import ui.SyncTask;

/**
 * Links two records to each other and commits the update.
 */
public final class ContentSyncTask implements SyncTask {
    /**
     * Points two entry records at each other and saves both in one batch.
     */
    public final ContentResolver resolver;
    public final EntryRecord source;
    public final EntryRecord target;

    /**
     * @param record   Source record.
     * @param pair     Paired record.
     * @param resolver Content resolver.
     */
    public ContentSyncTask(EntryRecord record, EntryRecord pair, ContentResolver resolver) {
        source = record;
        target = pair;
        this.resolver = resolver;
    }

    /**
     * Plan update for the pairs and commit it.
     */
    @Override
    public final void onComplete() {
        BatchOperationList operationList = new BatchOperationList();

        // Both links are set in memory before anything is saved. If the commit fails, the records
        // still hold the new ids.
        source.transactionPair.entryId = target.localId;
        source.addUpdateOperation(operationList, null);

        target.transactionPair.entryId = source.localId;
        target.addUpdateOperation(operationList, null);

        // Both updates go into one operation list, so they are committed together.
        operationList.commit(resolver);
    }
}
