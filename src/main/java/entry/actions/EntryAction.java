/*
 * execute queues batch operations; notifyChanged refreshes balances and budgets.
 */
package entry.actions;

import android.content.Context;

import ui.BatchOperationList;

public interface EntryAction {

    void execute(BatchOperationList operationList);

    void notifyChanged(Context application);

}
