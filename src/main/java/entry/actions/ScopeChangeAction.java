/*
 * Queues an update of an entry under a scope picked by the mode: 0 gives ALL, 1 gives CURRENT and
 * any other value gives TAIL, and the entry's sync state is reset in each case. notifyChanged
 * refreshes balances and budgets for the other entry and the entry together, the same way in every
 * mode.
 */
package entry.actions;

import android.content.Context;

import com.garlalio.android.expensoor.model.entry.EntryModifiers;

import app.sync3.SyncUtils;
import ui.BatchOperationList;
import ui.EntryRecord;
import scope.EntryScope;

public final class ScopeChangeAction implements EntryAction {
    public final int mode;
    public final EntryRecord entry;
    public final EntryRecord otherEntry;

    /**
     * otherEntry is not touched by execute; it only takes part in the refresh.
     */
    public ScopeChangeAction(EntryRecord entry, EntryRecord otherEntry, int mode) {
        this.mode = mode;
        this.entry = entry;
        this.otherEntry = otherEntry;
    }

    @Override
    public final void execute(BatchOperationList operationList) {
        switch (this.mode) {
            case 0: {
                EntryModifiers modifiers = (EntryModifiers) this.entry.modifiers;
                modifiers.scope = EntryScope.ALL;
                this.entry.resetSyncState();
                this.entry.addUpdateOperation(operationList, null);
                break;
            }
            case 1: {
                EntryRecord entryRecord = this.entry;
                entryRecord.resetSyncState();
                EntryModifiers modifiers = (EntryModifiers) entryRecord.modifiers;
                modifiers.scope = EntryScope.CURRENT;
                entryRecord.addUpdateOperation(operationList, null);
                // Only the CURRENT mode also queues an update of a transaction's paired entry, and
                // that paired entry's sync state is not reset here.
                if (entryRecord.isTransaction()) {
                    EntryRecord pairedEntry = entryRecord.pairedEntry;
                    pairedEntry.addUpdateOperation(operationList, null);
                }
                break;
            }
            default: {
                EntryRecord entryRecord = this.entry;
                EntryModifiers modifiers = (EntryModifiers) entryRecord.modifiers;
                modifiers.scope = EntryScope.TAIL;
                entryRecord.resetSyncState();
                entryRecord.addUpdateOperation(operationList, null);
                break;
            }
        }
    }

    @Override
    public final void notifyChanged(Context context) {
        int i = this.mode;
        EntryRecord entry = this.entry;
        EntryRecord otherEntry = this.otherEntry;
        switch (i) {
            case 0:
                SyncUtils.updateBalancesAndBudgetsArray(context, new EntryRecord[]{otherEntry, entry});
                break;
            case 1:
                SyncUtils.updateBalancesAndBudgetsArray(context, new EntryRecord[]{otherEntry, entry});
                break;
            default:
                SyncUtils.updateBalancesAndBudgetsArray(context, new EntryRecord[]{otherEntry, entry});
                break;
        }
    }

}
