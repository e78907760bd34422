/*
 * Handles a tap on one of the entry details screen's action buttons, with the behaviour chosen by
 * the actionId given at construction. Unmatch asks for confirmation through the activity's
 * unmatchClickListener, and back finishes the activity. Complete toggles the entry, writes it
 * through a batch, redisplays it and schedules a sync. Split either offers to unsplit an entry
 * that has a parent or opens the split flow.
 */
package app.entries2

import android.os.Bundle
import android.view.View
import app.callbacks.AlertDialogParams
import app.sync.action.SyncOperation
import app.sync.batch.SyncScheduler
import app.dispatch.StringUtils
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity
import com.garlalio.android.expensoor.model.entry.EntryModifiers
import com.garlalio.android.expensoor.sync.resource.EntriesResource
import entry.EntryMode
import entry.UnsplitConfirmDialogFragment
import app.dialog.AlertDialogBuilder
import ui.BatchOperationList
import scope.EntryScope
import intents.EntrySplitIntents
import java.util.ArrayList

/**
 * One instance is bound per button, and actionId should be one of the companion constants.
 */
class EntryDetailsClickListener(
    val activity: EntryDetailsActivity,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            UNMATCH -> {
                val builder = AlertDialogBuilder(activity)
                builder.setTitle(R.string.entry_details_unmatch)
                // The cast assumes the builder's params are AlertDialogParams, so the message can
                // be set from their own context.
                val params = builder.params as AlertDialogParams
                params.message = params.context.getText(R.string.entry_details_unmatch_details)
                builder.setPositiveButton(activity.getString(R.string.entry_details_unmatch), activity.unmatchClickListener)
                builder.setNegativeButton(activity.getString(R.string.cancel), null)
                builder.create().show()
            }
            BACK -> activity.finish()
            COMPLETE -> {
                // A null entry makes this branch do nothing.
                activity.entry?.run {
                    val batch = BatchOperationList()
                    completed = !completed
                    resetSyncState()
                    (modifiers as EntryModifiers).scope = EntryScope.CURRENT
                    // The toggle, the sync-state reset and the scope change come first so the
                    // queued update carries them. Nothing is written until commit.
                    addUpdateOperation(batch, null)
                    batch.commit(activity.contentResolver)
                    activity.displayEntry(this)

                    val ctx = activity.applicationContext
                    val requests = ArrayList<Any?>()
                    StringUtils.addRequest(EntriesResource::class.java, SyncOperation.MODIFY_LIST, null, requests)
                    // Only a list-level modify request for the entries resource is queued, and it
                    // is scheduled on the application context.
                    SyncScheduler.schedule(ctx, requests, null)
                }
            }
            SPLIT -> {
                // Unlike COMPLETE, a null entry here throws.
                activity.entry!!.run {
                    if (parentId != null) {
                        // Entry is already part of a split: ask whether to unsplit it
                        val bundle = Bundle()
                        bundle.putSerializable("entry_type", objectType)
                        val dialog = UnsplitConfirmDialogFragment()
                        dialog.arguments = bundle
                        dialog.show(activity.supportFragmentManager, "unsplit_entry")
                    } else {
                        activity.startActivity(EntrySplitIntents.createIntent(activity, localId, EntryMode.SPLIT, objectType, Runnable { activity.finish() }))
                    }
                }
            }
            else -> {
                val entry = activity.entry!!
                // For example, an actionId of 4 lands here and opens the same intent in TRANSFER
                // mode.
                activity.startActivity(EntrySplitIntents.createIntent(activity, entry.localId, EntryMode.TRANSFER, entry.objectType, Runnable { activity.finish() }))
            }
        }
    }

    companion object {
        // Any other action id opens the transfer flow
        private const val UNMATCH = 0
        private const val BACK = 1
        private const val COMPLETE = 2
        private const val SPLIT = 3
    }
}
