/*
 * Handles a button press in a dialog on the entry details screen, and the action value fixed at
 * construction picks one of three paths. Action 0 closes the dialog and, for a transaction with a
 * paired entry id, asks the presenter's transaction repository to act on that pair, with an
 * EntrySubscriber of kind 0 handling the result. Action 1 deletes locally through a
 * content-resolver batch, with the pressed button choosing the scope within a repeating series,
 * refreshes balances and budgets, schedules a sync and finishes the activity. Any other action
 * sends the entry's parent id through the presenter's entry repository, with an EntrySubscriber of
 * kind 1 handling the result.
 */
package app.entries2;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;
import com.garlalio.android.expensoor.model.entry.EntryModifiers;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;

import java.util.ArrayList;

import app.dispatch.StringUtils;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;
import app.sync3.SyncUtils;
import model.KeyHolder;
import model.ReviewRepository;
import model.TagHolder;
import app.entry.EntryDetailsPresenter;
import scope.EntryScope;
import ui.BatchOperationList;
import ui.EntryRecord;

public final class DeleteEntryClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value for the default branch.
     */
    public final int action;
    public final EntryDetailsActivity activity;

    public DeleteEntryClickListener(EntryDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = action;
        // Counter shared by the two series loops; only one branch runs per click, so whichever
        // loop runs starts at 0.
        int index = 0;
        EntryDetailsActivity entryDetailsActivity = this.activity;
        switch (i) {
            case 0:
                dialog.dismiss();
                int requestCode = EntryDetailsActivity.REQUEST_CODE;
                EntryRecord shownEntry = entryDetailsActivity.entry;
                // All four checks must pass; a non-transaction entry, a missing pair or an empty
                // pair id leaves nothing running once the dialog is closed.
                if (shownEntry != null && shownEntry.isTransaction() && entryDetailsActivity.entry.transactionPair != null && !TextUtils.isEmpty(entryDetailsActivity.entry.transactionPair.entryId)) {
                    EntryDetailsPresenter transactionPresenter = entryDetailsActivity.presenter;
                    String transactionId = entryDetailsActivity.entry.transactionPair.entryId;
                    ((ReviewRepository) transactionPresenter.transactionRepository).execute(new EntrySubscriber(transactionPresenter, 0), new KeyHolder(transactionId));
                }
                return;
            case 1:
                EntryRecord entryRecord = entryDetailsActivity.entry;
                // An entry with no repeat, or with a repeat that has no local id, has no series,
                // so only the shown entry is deleted and the button index is ignored.
                if (entryRecord.repeat == null || entryRecord.repeat.localId == null) {
                    BatchOperationList operations = new BatchOperationList();
                    EntryRecord singleEntry = entryDetailsActivity.entry;
                    ((EntryModifiers)singleEntry.modifiers).scope = EntryScope.CURRENT;
                    singleEntry.addDeleteOperation(operations,null);
                    // The batch is committed before the balance and budget refresh, so that
                    // refresh runs after the deletions are written.
                    operations.commit(entryDetailsActivity.getContentResolver());
                    SyncUtils.updateBalancesAndBudgets(entryDetailsActivity, entryDetailsActivity.entry);
                } else {
                    BatchOperationList batch = new BatchOperationList();
                    // For a repeating entry the pressed button picks the scope: 0 deletes the
                    // shown entry alone, 1 deletes it and its later iterations, and 2 deletes the
                    // whole series. Any other value commits nothing, but the sync and finish below
                    // still run.
                    switch (which) {
                        case 0:
                            EntryRecord currentEntry = entryDetailsActivity.entry;
                            ((EntryModifiers)currentEntry.modifiers).scope = EntryScope.CURRENT;
                            currentEntry.addDeleteOperation(batch,null);
                            batch.commit(entryDetailsActivity.getContentResolver());
                            SyncUtils.updateBalancesAndBudgets(entryDetailsActivity, entryDetailsActivity.entry);
                            break;
                        case 1:
                            // Collects every entry deleted in this branch, so that balances and
                            // budgets are refreshed for all of them and not just the shown one.
                            ArrayList changedTail = new ArrayList();
                            EntryRecord tailStart = entryDetailsActivity.entry;
                            ((EntryModifiers)tailStart.modifiers).scope = EntryScope.TAIL;
                            tailStart.addDeleteOperation(batch,null);
                            changedTail.add(tailStart);
                            // later iterations of the same repeating series
                            ArrayList followingEntries = tailStart.queryList("repeatID = ? AND iteration > ?", null, new String[]{tailStart.repeat.localId, String.valueOf(tailStart.iteration)});
                            int size = followingEntries.size();
                            while (index < size) {
                                Object obj = followingEntries.get(index);
                                index++;
                                EntryRecord following = (EntryRecord)obj;
                                ContentValues contentValues = new ContentValues();
                                // Later rows go into the batch with syncState set to synced, while
                                // the shown entry was added with null values.
                                contentValues.put("syncState", "synced");
                                following.addDeleteOperation(batch,contentValues);
                                changedTail.add(following);
                            }
                            batch.commit(entryDetailsActivity.getContentResolver());
                            // Both refreshes get the same wrapped list of every deleted entry, and
                            // they run only after the commit.
                            SyncUtils.updateAccountBalances(entryDetailsActivity, SyncUtils.wrapRecords(changedTail, true));
                            SyncUtils.updateBudgetAmounts(entryDetailsActivity, SyncUtils.wrapRecords(changedTail, true));
                            break;
                        case 2:
                            ArrayList changedSeries = new ArrayList();
                            EntryRecord seriesEntry = entryDetailsActivity.entry;
                            ((EntryModifiers)seriesEntry.modifiers).scope = EntryScope.ALL;
                            seriesEntry.addDeleteOperation(batch,null);
                            changedSeries.add(seriesEntry);
                            // This query matches every row of the series, including the shown
                            // entry, which is why the check below is needed.
                            ArrayList seriesEntries = seriesEntry.queryList("repeatID = ?", null, new String[]{seriesEntry.repeat.localId});
                            int seriesSize = seriesEntries.size();
                            while (index < seriesSize) {
                                Object seriesObj = seriesEntries.get(index);
                                index++;
                                EntryRecord member = (EntryRecord)seriesObj;
                                // skip the entry itself and its transaction counterpart
                                if (!member.localId.equals(seriesEntry.localId) && (!seriesEntry.isTransaction() || !member.localId.equals(seriesEntry.transactionPair.entryId))) {
                                    ContentValues memberValues = new ContentValues();
                                    memberValues.put("syncState", "synced");
                                    member.addDeleteOperation(batch,memberValues);
                                    changedSeries.add(member);
                                }
                            }
                            batch.commit(entryDetailsActivity.getContentResolver());
                            SyncUtils.updateAccountBalances(entryDetailsActivity, SyncUtils.wrapRecords(changedSeries, true));
                            SyncUtils.updateBudgetAmounts(entryDetailsActivity, SyncUtils.wrapRecords(changedSeries, true));
                            break;
                    }
                }
                // Whichever branch ran, two sync actions are queued: a list modification with no
                // parameters, then a list fetch bounded by the start and end of the activity's
                // current filter timespan.
                ArrayList syncActions = new ArrayList();
                StringUtils.addAction(EntriesResource.class,SyncOperation.MODIFY_LIST, null,syncActions);
                SyncOperation syncOperation = SyncOperation.GET_LIST;
                Action.SyncParams syncParams = new Action.SyncParams();
                syncParams.put("from", entryDetailsActivity.filterState.timespan.formatStart());
                syncParams.put("to", entryDetailsActivity.filterState.timespan.formatEnd());
                StringUtils.addAction(EntriesResource.class,syncOperation, syncParams,syncActions);
                SyncScheduler.schedule(entryDetailsActivity, syncActions, null);
                // The activity closes right after scheduling, whether or not anything was deleted.
                entryDetailsActivity.finish();
                return;
            default:
                // Reached for any action other than 0 or 1; the entry's parent id is wrapped in a
                // TagHolder, and an EntrySubscriber of kind 1 handles the result.
                EntryDetailsPresenter entryDetailsPresenter = entryDetailsActivity.presenter;
                String parentId = entryDetailsActivity.entry.parentId;
                TagHolder tagHolder = new TagHolder(parentId);
                ((ReviewRepository) entryDetailsPresenter.entryRepository).execute(new EntrySubscriber(entryDetailsPresenter, 1), tagHolder);
                return;
        }
    }
}
