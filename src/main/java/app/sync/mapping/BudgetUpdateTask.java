/*
 * Runs a deferred follow-up write in onComplete, and the constructor that built the task chooses
 * which write. Mode 0 points a budget record at its parent's local id, and mode 1 links an entry
 * and its copy to each other. Both build a fresh BatchOperationList and commit it through the
 * content resolver of a record's app context.
 */
package app.sync.mapping;

import com.telbelia.api.rest.model.Budget;

import entry.actions.CopyEntryAction;

import ui.BaseEntity;
import ui.BatchOperationList;
import ui.BudgetRecord;
import ui.EntryRecord;
import ui.SyncTask;

public final class BudgetUpdateTask implements SyncTask {
    /**
     * 0 means target is a BudgetRecord and source a Budget; 1 means target is an EntryRecord and
     * source a CopyEntryAction.
     */
    public final int mode;
    public final BaseEntity target;
    public final Object source;

    public BudgetUpdateTask(BudgetRecord target, Budget budget) {
        mode = 0;
        this.target = target;
        source = budget;
    }

    public BudgetUpdateTask(CopyEntryAction copyEntryAction, EntryRecord entryRecord) {
        mode = 1;
        source = copyEntryAction;
        target = entryRecord;
    }

    @Override
    public final void onComplete() {
        switch (mode) {
            case 0:
                BudgetRecord budget = (BudgetRecord) target;
                // The parent arrives as a server id and is translated to the local id of the
                // matching record.
                String parentId = budget.getLocalIdByEntityId(((Budget) source).getParent());
                BatchOperationList ops = new BatchOperationList();
                budget.parentId = parentId;
                budget.addUpdateOperation(ops, null);
                ops.commit(budget.appContext.getContentResolver());
                return;
            default:
                // Link the entry and its copy to each other and save both in one batch
                BatchOperationList ops2 = new BatchOperationList();
                EntryRecord entryRecord = (EntryRecord) target;
                CopyEntryAction copyEntryAction = (CopyEntryAction) source;
                entryRecord.transactionPair.entryId = copyEntryAction.copy.localId;
                // The entry also takes on the copy's repeat value before both are saved.
                entryRecord.repeat = copyEntryAction.copy.repeat;
                entryRecord.addUpdateOperation(ops2, null);
                copyEntryAction.copy.transactionPair.entryId = entryRecord.localId;
                copyEntryAction.copy.addUpdateOperation(ops2, null);
                ops2.commit(copyEntryAction.original.appContext.getContentResolver());
        }
    }
}
