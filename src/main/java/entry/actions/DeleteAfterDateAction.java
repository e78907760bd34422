/*
 * Cuts a repeating entry short from a given point. execute flags the entry for deletion after a
 * date with TAIL scope, ends its repeat at either a date string or an occurrence count, resets its
 * sync state and queues an update. notifyChanged then refreshes balances and budgets for both the
 * other entry and the entry.
 */
package entry.actions;

import android.content.Context;

import com.garlalio.android.expensoor.model.entry.EntryModifiers;

import app.sync3.SyncUtils;
import app.util3.AppUtils;
import ui.BatchOperationList;
import ui.EntryRecord;
import scope.EntryScope;

public final class DeleteAfterDateAction implements EntryAction{
    public final EntryRecord entry;
    public final EntryRecord otherEntry;
    public final AppUtils operand;

    public DeleteAfterDateAction(EntryRecord entry, EntryRecord otherEntry, AppUtils localDateOrInt) {
        this.entry = entry;
        this.otherEntry = otherEntry;
        this.operand = localDateOrInt;
    }

    @Override
    public final void execute(BatchOperationList operationList) {
        EntryModifiers entryModifiers = (EntryModifiers) this.entry.modifiers;
        entryModifiers.deleteAfterDate = true;
        entryModifiers.scope = EntryScope.TAIL;
        AppUtils obj = this.operand;
        // The repeat ends either at a given date or after a number of occurrences
        if (obj instanceof StringOperand) {
            this.entry.repeat.end = ((StringOperand) obj).text;
        } else {
            this.entry.repeat.count = ((IntOperand) obj).days;
        }
        this.entry.resetSyncState();
        this.entry.addUpdateOperation(operationList, null);
    }

    @Override
    public final void notifyChanged(Context context) {
        SyncUtils.updateBalancesAndBudgetsArray(context, new EntryRecord[]{this.otherEntry, this.entry});
    }

}
