/*
 * List of pending provider operations that commit runs as one applyBatch call. Results go back to
 * the entries in order, and owners' entities take their new local ids. Only after that do the
 * registered SyncTask callbacks run.
 */
package ui;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import app.support.ActionHandler;

import java.util.ArrayList;
import java.util.Iterator;

public class BatchOperationList extends ArrayList<BatchOperation> {
    /**
     * Raw list; commit casts every element to SyncTask, so only SyncTask objects may be added.
     */
    public final ArrayList callbacks = new ArrayList();

    public final void addCallback(SyncTask syncTask) {
        this.callbacks.add(syncTask);
    }

    public final void commit(ContentResolver contentResolver) {
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
        for (BatchOperation batchOperation : this) {
            ContentProviderOperation contentProviderOperation = batchOperation.operation;
            // Entries without an operation stay in the list but are left out of the batch.
            if (contentProviderOperation != null) {
                arrayList.add(contentProviderOperation);
            }
        }
        try {
            ContentProviderResult[] applyBatch = contentResolver.applyBatch("com.garlalio.android.expensoor.provider", arrayList);
            int i = 0;
            for (BatchOperation batchOperation2 : this) {
                if (batchOperation2.operation != null) {
                    // The counter moves only on entries that have an operation, which keeps
                    // results aligned: for [op, null, op] the two results go to the first and
                    // third entries.
                    int i2 = i + 1;
                    batchOperation2.result = applyBatch[i];
                    i = i2;
                }
                ActionHandler actionHandler = batchOperation2.owner;
                if (actionHandler != null) {
                    // The inserted row's id becomes the entity's local id
                    BaseEntity baseEntity = (BaseEntity) actionHandler.target;
                    // Needs a result with a uri, so an owned entry must carry an operation whose
                    // result returns one, such as an insert.
                    baseEntity.localId = batchOperation2.result.uri.getLastPathSegment();
                    baseEntity.loaded = true;
                }
            }
            for (Object callback : this.callbacks) {
                ((SyncTask) callback).onComplete();
            }
        } catch (OperationApplicationException | RemoteException e) {
            // Either checked exception is rethrown unchecked with a fixed message.
            throw new RuntimeException("Could not process content provider operations.");
        }
    }

    // Index of the last non-null operation, or -1 if there is none
    public final int countOperations() {
        Iterator it = iterator();
        int i = -1;
        while (it.hasNext()) {
            // For [op, null, op] this counts to 1, the position of the second operation within the
            // batch.
            if (((BatchOperation) it.next()).operation != null) {
                i++;
            }
        }
        return i;
    }
}
