/*
 * Applies one of four operations to a single entry, chosen by the mode fixed at construction. Mode
 * 0 inserts the entry, mode 1 deletes it with ALL scope, mode 2 with CURRENT scope, and any other
 * mode with TAIL scope. execute only queues operations into the batch, while notifyChanged
 * refreshes account balances and budget amounts for the same entry.
 */
package entry.actions;

import android.content.Context;

import com.garlalio.android.expensoor.model.SyncError;
import com.garlalio.android.expensoor.model.entry.EntryModifiers;

import java.util.ArrayList;

import app.sync3.SyncUtils;
import ui.BatchOperationList;
import ui.DataSource;
import ui.EntryRecord;
import scope.EntryScope;

public final class ScopeAction implements EntryAction {
    public final EntryRecord transaction;
    public final int mode;

    public ScopeAction(EntryRecord transaction, int mode) {
        this.mode = mode;
        this.transaction = transaction;
    }

    @Override
    public final void execute(BatchOperationList operationList) {
        switch (this.mode) {
            case 0: {
                EntryRecord entry = this.transaction;
                // A repeating entry is marked with an OFFLINE sync error when the check on its app
                // context returns false; it is inserted either way.
                if (entry.repeat != null && !com.bumptech.glide.c_2.C(entry.appContext)) {
                    entry.syncError = new SyncError(DataSource.OFFLINE);
                }
                entry.addInsertOperation(operationList, null);
                // For a transaction the paired entry's insert is queued right after, so both go
                // into the same batch.
                if (entry.isTransaction()) {
                    EntryRecord pairedEntry = entry.pairedEntry;
                    pairedEntry.addInsertOperation(operationList, null);
                }
                break;
            }
            case 1: {
                EntryRecord entry = this.transaction;
                // Every delete mode passes only the entry, so the scope carried on its modifiers
                // is the only thing that tells the three delete modes apart.
                EntryModifiers modifiers = (EntryModifiers) entry.modifiers;
                modifiers.scope = EntryScope.ALL;
                entry.addDeleteOperation(operationList, null);
                break;
            }
            case 2: {
                EntryRecord entry = this.transaction;
                EntryModifiers modifiers = (EntryModifiers) entry.modifiers;
                modifiers.scope = EntryScope.CURRENT;
                entry.addDeleteOperation(operationList, null);
                break;
            }
            default: {
                EntryRecord entry = this.transaction;
                EntryModifiers modifiers = (EntryModifiers) entry.modifiers;
                modifiers.scope = EntryScope.TAIL;
                entry.addDeleteOperation(operationList, null);
                break;
            }
        }
    }

    @Override
    public final void notifyChanged(Context context) {
        switch (this.mode) {
            // Insertion wraps the entry through SyncUtils.wrapRecords with false and updates
            // balances and budgets in two calls, whereas each delete mode uses the single
            // updateBalancesAndBudgets call.
            case 0: {
                ArrayList arrayList = new ArrayList();
                arrayList.add(this.transaction);
                ArrayList recordsWrapped = SyncUtils.wrapRecords(arrayList, false);
                SyncUtils.updateAccountBalances(context, recordsWrapped);
                SyncUtils.updateBudgetAmounts(context, recordsWrapped);
                break;
            }
            case 1:
                SyncUtils.updateBalancesAndBudgets(context, this.transaction);
                break;
            case 2:
                SyncUtils.updateBalancesAndBudgets(context, this.transaction);
                break;
            default:
                SyncUtils.updateBalancesAndBudgets(context, this.transaction);
                break;
        }
    }

}
