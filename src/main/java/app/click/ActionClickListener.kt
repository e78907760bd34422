/*
 * Handles clicks for many unrelated views with one listener: the int kind picks a branch in
 * onClick, and target and payload are cast inside that branch to the types it expects. The
 * constructor arguments must therefore match the kind, or the click throws a ClassCastException.
 * Branches do one of several things: start activities, return a result to the calling activity,
 * pass selections to listeners, run the split and transfer review flow, update a single-choice
 * list, or save the reminder setting and reschedule work. Every branch returns after acting, and
 * any kind outside 0 to 11 falls to the default branch.
 */
package app.click

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.widget.AppCompatRadioButton

import com.garlalio.android.expensoor.activities.AddCategoryActivity
import com.garlalio.android.expensoor.activities.AddTagActivity
import com.garlalio.android.expensoor.activities.KeypadActivity
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity
import com.garlalio.android.expensoor.activities.UserProfileActivity
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity
import com.garlalio.android.expensoor.activities.settings.NotificationsActivity
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView

import app.account.AccountSelection
import app.reminders.ReminderScheduler
import app.budget.history.BudgetHistoryAdapter
import app.budget.history.BudgetViewHolder
import app.callbacks.CallbackDispatcher
import app.entries.ReviewEntriesFragment
import app.ui.adapters.AccountSelectionViewHolder
import app.ui.adapters.ReviewMatchEntryViewHolder
import horizontallist.ListItem
import network.NetworkUtils
import app.entries3.EntryRowBuilder
import app.billing2.PlanTier
import factories.KeypadSettingsFactory
import callbacks.OnTextResultListener
import app.listeners2.ReviewViewHolder
import entry.SplitDialogListener
import android.widget.CompoundButton
import app.settings.SelectionAdapter
import entry.EntryMode
import entry.SplitResult
import entry.SplitWarningDialogFragment

import java.math.BigDecimal

import androidx.recyclerview.widget.RecyclerView

import ui.BatchOperationList
import ui.BudgetRecord
import ui.Amount
import ui.EntryRecord

/**
 * target and payload have no fixed type, and each kind reads them differently; payload may be null
 * only in kinds 5, 7 and the default branch, and elsewhere a null fails its cast.
 */
class ActionClickListener(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val currency: Amount = payload as Amount
                val addEntryActivity: SelectCurrencyActivity = (target as CurrencyListAdapter).activity
                // The keypad is set up from the chosen currency, BigDecimal.ONE and the activity's
                // reference currency; request code 1 lets SelectCurrencyActivity match the
                // keypad's reply.
                val keypadParams = KeypadSettingsFactory.create(currency, BigDecimal.ONE, addEntryActivity.referenceCurrency)
                addEntryActivity.startActivityForResult(KeypadActivity.createIntent(addEntryActivity, keypadParams), 1)

                return
            }
            1 -> {
                val adapter = target as CurrencyListAdapter
                // The position is read at click time, so it reflects rows inserted or removed
                // since the holder was bound.
                val b: Int = (payload as RecyclerView.ViewHolder).bindingAdapterPosition
                val addEntryActivity: SelectCurrencyActivity = adapter.activity
                // The index into the adapter's rows comes from the payload's b().
                val dOld: Amount = adapter.rowItems[b] as Amount
                val intent: Intent = addEntryActivity.getIntent()
                intent.putExtra("currency", dOld)
                // -1 is Activity.RESULT_OK; the activity's own launching intent is reused as the
                // result data and carries the chosen currency under "currency".
                addEntryActivity.setResult(-1, intent)
                addEntryActivity.finish()

                return
            }
            2 -> {
                val vhDashboardAccount: AccountSelectionViewHolder = target as AccountSelectionViewHolder
                val selectionListener = vhDashboardAccount.selectionListener
                val radioButton: AppCompatRadioButton = vhDashboardAccount.radioButton
                vhDashboardAccount.b()
                // The listener gets the holder's radio button together with the account passed in
                // as payload.
                selectionListener.onRadioSelected(radioButton, payload as AccountSelection)

                return
            }
            3 -> {
                val vhDashboardAccount: ReviewMatchEntryViewHolder = target as ReviewMatchEntryViewHolder
                val listener = vhDashboardAccount.listener
                val radioButton: AppCompatRadioButton = vhDashboardAccount.binding.selectRadio
                vhDashboardAccount.b()
                // As in kind 2, but with the review holder's selectRadio and an EntryRecord as the
                // selected value.
                listener.onRadioSelected(radioButton, payload as EntryRecord)

                return
            }
            4 -> {
                // payload is the Context that launches and target is the Intent; if no activity
                // can handle it, the error is only logged and the click does nothing else.
                try {
                    (payload as Context).startActivity(target as Intent?)
                } catch (e: ActivityNotFoundException) {
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e)
                }

                return
            }
            5 -> {
                // Kind 5 acts by the review adapter's mode: SPLIT validates and submits the
                // current entry's splits, TRANSFER advances straight away, and any other mode does
                // nothing.
                val fragment: ReviewEntriesFragment? = payload as ReviewEntriesFragment?
                val mode = (target as ReviewViewHolder).adapter.mode
                if (mode == EntryMode.SPLIT) {
                    if (fragment == null) {
                        return
                    }
                    // The holder is looked up at the fragment's currentPosition rather than taken
                    // from the clicked view, so the switch read is the one for the entry on
                    // screen.
                    val holder = fragment.reviewAdapter?.recyclerView?.findViewHolderForAdapterPosition(fragment.currentPosition)
                    val vh: ReviewViewHolder = holder as ReviewViewHolder
                    val isChecked = vh.binding.switchView.isChecked

                    // With the switch off, the click returns without submitting or advancing.
                    if (isChecked) {
                        val totalAmount = fragment.reviewAdapter?.getCurrentEntry()?.totalAmount
                        val currentEntry = fragment.reviewAdapter?.getCurrentEntry()
                        // The current entry is fetched from the adapter several times here;
                        // remaining is computed from its totalAmount and then judged by
                        // validateSplit.
                        val remaining = currentEntry!!.computeRemaining(totalAmount!!)
                        val result = fragment.reviewAdapter?.getCurrentEntry()!!.validateSplit(remaining)

                        when (result) {
                            SplitResult.OK -> {
                                fragment.submitSplits()
                                fragment.showNextEntry(false)
                            }
                            // The other results wait for the dialog, whose answer goes to
                            // a listener that submits and advances; the entry does not advance here.
                            else -> {
                                // Ask the user to confirm an incomplete or excessive split
                                val args = Bundle()
                                // The SplitResult itself goes into the dialog's arguments as a
                                // Serializable under "warning_type", so the dialog can tell which
                                // warning it shows.
                                args.putSerializable("warning_type", result)

                                val dialog = SplitWarningDialogFragment()
                                dialog.setArguments(args)
                                dialog.splitListener = object : SplitDialogListener {
                                    override fun onConfirm() {
                                        fragment.submitSplits()
                                        fragment.showNextEntry(false)
                                    }
                                }

                                // Without a fragment manager the dialog is not shown, and the
                                // click has no effect.
                                val fm = fragment.getFragmentManager()
                                if (fm != null) {
                                    val trans = fm.beginTransaction()
                                    dialog.show(trans, fragment.splitWarningKey)
                                }
                            }
                        }

                        return
                    }

                    return
                }

                if (mode != EntryMode.TRANSFER) {
                    return
                }

                if (fragment == null) {
                    return
                }
                // Transfers advance without any validation, passing true where the split path
                // passes false.
                fragment.showNextEntry(true)

                return
            }
            6 -> {
                val activity: AddTagActivity = target as AddTagActivity
                val query: String = (payload as HorizontalListView).getSearchQuery()
                // The horizontal list's search text is passed, with the activity's entry type, to
                // AddCategoryActivity; request code 3 tags the result.
                activity.startActivityForResult(AddCategoryActivity.createIntent(activity, activity.entryType, query), 3)
                return
            }
            7 -> {
                val profileActivity = target as UserProfileActivity
                // Offline, the pricing page opens in a browser and the profile screen stays open.
                // Online, the purchase screen opens with the plan tier, or with null, and the
                // profile activity finishes.
                if (!NetworkUtils.isConnected(profileActivity)) {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/pricing/"))
                    profileActivity.startActivity(browserIntent)
                } else {
                    val el: PlanTier? = payload as PlanTier?
                    if (el == null) {
                        profileActivity.startActivity(PurchaseTelbeliaActivity.createIntent(profileActivity, null))
                    } else {
                        profileActivity.startActivity(PurchaseTelbeliaActivity.createIntent(profileActivity, el))
                    }
                    profileActivity.finish()
                }
                return
            }
            8 -> {
                (payload as CallbackDispatcher).onItemSelected(target as ListItem)
                return
            }
            9 -> {
                val budgetHistoryAdapter: BudgetHistoryAdapter = target as BudgetHistoryAdapter
                val act: Activity = budgetHistoryAdapter.activity
                // The value from the holder's b() indexes the adapter's items, which must hold a
                // BudgetRecord there; the details screen is opened by that record's localId.
                val position: Int = (payload as BudgetViewHolder).b()
                val history: BudgetRecord = budgetHistoryAdapter.items[position] as BudgetRecord
                act.startActivity(BudgetDetailsActivity.createIntent(act, history.localId))

                return
            }
            10 -> {
                // Single choice: clear the selected flag (index 3) of every other row
                val data: Array<Any?> = payload as Array<Any?>
                val selectionAdapter: SelectionAdapter = target as SelectionAdapter
                val adapterData = selectionAdapter.data as ArrayList<*>
                val size = adapterData.size

                var index = 0
                while (index < size) {
                    val itemData: Array<Any?> = adapterData[index] as Array<Any?>
                    index++
                    if (itemData !== data) {
                        itemData[3] = false
                    }
                }

                data[3] = true
                // Every row is rebound because the flag of any row may have changed.
                selectionAdapter.notifyDataSetChanged()

                return
            }
            11 -> {
                val setting: NotificationsActivity = target as NotificationsActivity
                val setting1 = setting.reminderEnabledSetting
                val checked: Boolean = (payload as CompoundButton).isChecked
                // The enabled flag is stored as the string "true" or "false", marked dirty, and
                // written through a BatchOperationList committed to the activity's ContentResolver
                // before any scheduling happens.
                setting1.value = if (checked) {
                    "true"
                } else {
                    "false"
                }
                setting.reminderEnabledSetting.markDirty()
                val batchOperationList = BatchOperationList()
                setting.reminderEnabledSetting.addOperations(batchOperationList, null)
                batchOperationList.commit(setting.getContentResolver())
                val time = IntArray(2)
                // The reminder time is parsed from a colon-separated string: "21:30" gives hour 21
                // and minute 30. A value without a colon or with non-numeric parts throws here.
                val arr: Array<String> = setting.reminderSetting.value.split(":".toRegex()).toTypedArray()
                time[0] = arr[0].toInt()
                time[1] = arr[1].toInt()
                ReminderScheduler.schedule(setting, setting.reminderEnabledSetting.isEnabled(), time[0], time[1])

                // A sync is scheduled after the reminder, with both extra arguments null.
                app.sync.batch.SyncScheduler.schedule(setting, null, null)

                return
            }
            else -> {
                // Any other kind reports the builder's entryId to the listener in payload; with a
                // null listener the click does nothing.
                val summary: OnTextResultListener? = payload as OnTextResultListener?
                if (summary != null) {
                    summary.onResult((target as EntryRowBuilder).entryId)
                }

                return
            }
        }
    }

    // Takes the payload before the target; the flag only selects this overload.
    constructor(kind: Int, payload: Any?, target: Any?, reversed: Boolean) : this(
        kind, target, payload)
}
