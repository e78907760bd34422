/*
 * Handles every button on the merge screen through one listener, choosing its behaviour by the
 * integer action fixed at construction. Action 1 works in two taps. The first tap opens a preview
 * panel with a bolded confirmation sentence and a balance-update message. The second tap, with the
 * panel already visible, gathers ids, title and currency and runs presenter.mergeAccounts in the
 * presenter's coroutine scope. The other actions close the screen, open currency selection,
 * collapse the preview, or edit availableAccountsList, which holds the ids whose balances get
 * updated, and then usually call composeEntries. All state is shared through fields on the
 * activity.
 */
package app.merge.handlers

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity
import com.garlalio.android.expensoor.activities.account.merge.mvp.MergeAccountsActivity
import kotlinx.coroutines.launch
import ui.Account2 as AccountModel
import app.format.fromHtmlCompat
import java.util.ArrayList

class MergeActionClickListener(private val activity: MergeAccountsActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Action 0 simply closes the screen.
            0 -> activity.finish()
            1 -> {
                val all = activity.allAccounts
                val ignoredAccounts = activity.mergingAccountsList

                // The preview's visibility decides between the first tap, which builds the
                // preview, and the second tap, which starts the merge.
                if (activity.llTransactionPreview.value.visibility != View.VISIBLE) {
                    // Whatever view has focus is cleared and the soft keyboard is hidden before
                    // the preview is shown.
                    activity.currentFocus?.let {
                        it.clearFocus()
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as? InputMethodManager
                        imm?.hideSoftInputFromWindow(it.windowToken, 0)
                    }
                    activity.llTransactionPreview.value.visibility = View.VISIBLE
                    activity.mtbMergeAction.value.visibility = View.VISIBLE
                    activity.mtvOneTransactionMsg.value.visibility = View.GONE

                    val and = activity.getString(R.string.merge_and)

                    // For two accounts the text reads "<sure> A <and> B?". Each name is bolded
                    // over the range indexOf finds for it in the built string.
                    if (all.size == 2) {
                        val sure = activity.getString(R.string.merge_sure)
                        val fristAcc = all.first().name
                        val secondAcc = all.elementAt(1).name
                        val preview = "$sure $fristAcc $and $secondAcc?"
                        val spannableString = SpannableStringBuilder(preview)
                        spannableString.setSpan(
                                StyleSpan(Typeface.BOLD), preview.indexOf(all.first().name),
                                preview.indexOf(all.first().name) + all.first().name.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                                StyleSpan(Typeface.BOLD), preview.indexOf(all.elementAt(1).name),
                                preview.indexOf(all.elementAt(1).name) + all.elementAt(1).name.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        activity.tvMergePreview.value.text = spannableString
                    } else {
                        // For other counts the text is built piece by piece. For [A, B, C] this
                        // gives "<sure> A, B <and> C?", since only the last position gets " and "
                        // and the "?". With one account the loop never runs and no "?" is added.
                        val preview = SpannableStringBuilder()

                        preview.append(activity.getString(R.string.merge_sure))
                        MergeAccountsActivity.appendStyled(preview, " ${all.first().name}", StyleSpan(Typeface.BOLD))
                        for (position in 1 until all.size) {
                            if (position == all.size.minus(1)) {
                                preview.append(" $and ")
                                MergeAccountsActivity.appendStyled(preview, all.elementAt(position).name,
                                        StyleSpan(Typeface.BOLD))
                                preview.append("?")
                            } else {
                                preview.append(", ")
                                MergeAccountsActivity.appendStyled(preview, all.elementAt(position).name,
                                        StyleSpan(Typeface.BOLD))
                            }
                        }

                        activity.tvMergePreview.value.text = preview
                    }

                    // If there are no merging accounts, no balance message is shown at all.
                    if (ignoredAccounts.isEmpty()) {
                        activity.tvUpdateBalance.visibility = View.GONE
                    } else {
                        activity.tvUpdateBalance.visibility = View.VISIBLE
                        val updateAccounts = activity.availableAccountsList
                        // No ids are selected, so the not-automatic message is shown, parsed from
                        // HTML.
                        if (updateAccounts.size == 0) {
                            val updateText = activity.getString(R.string.merge_not_auto)

                            val result = SpannedString(updateText.fromHtmlCompat())
                            activity.tvUpdateBalance.text = result
                        } else {
                            // A name stored by action 6 takes precedence over the id list.
                            if (activity.clickedAccountName != null) {
                                val updateText = activity.getString(R.string.merge_update_from_x,
                                        activity.clickedAccountName)
                                val spannableString = SpannableStringBuilder(updateText)
                                spannableString.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        updateText.indexOf(activity.clickedAccountName!!),
                                        updateText.indexOf(activity.clickedAccountName!!) +
                                                activity.clickedAccountName!!.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                activity.tvUpdateBalance.text = spannableString
                            } else if (updateAccounts.size == 1) {
                                val updatedAccountName = ignoredAccounts.find {
                                    it.entityId == updateAccounts.first()
                                }?.name
                                val updateText =
                                        activity.getString(R.string.merge_update_from_x, updatedAccountName)
                                val spannableString = SpannableStringBuilder(updateText)
                                spannableString.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        updateText.indexOf(updatedAccountName!!),
                                        updateText.indexOf(updatedAccountName) + updatedAccountName.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                activity.tvUpdateBalance.text = spannableString
                            } else {
                                val updateText = activity.getString(R.string.merge_update_from_x,
                                        ignoredAccounts.first().name)
                                // The last character is dropped so the remaining names can be appended
                                val trimmedText = updateText.dropLast(1)
                                val spannableString = SpannableStringBuilder(trimmedText)
                                spannableString.setSpan(
                                        StyleSpan(Typeface.BOLD),
                                        trimmedText.indexOf(ignoredAccounts.first().name),
                                        trimmedText.indexOf(ignoredAccounts.first().name) +
                                                ignoredAccounts.first().name.length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                for (position in 1 until ignoredAccounts.size) {
                                    spannableString.append(", ")
                                    MergeAccountsActivity.appendStyled(spannableString,
                                            ignoredAccounts.elementAt(position).name, StyleSpan(Typeface.BOLD))
                                    if (position == ignoredAccounts.size - 1) {
                                        spannableString.append(".")
                                    }
                                }
                                activity.tvUpdateBalance.text = spannableString
                            }
                        }
                    }
                } else {
                    // Second tap: the ids of every listed account go into the merge request.
                    val tempList = ArrayList<String>()
                    all.forEach { tempList.add(it.entityId) }

                    val presenter = activity.presenter
                    val title = activity.etHeader.text.toString()
                    // The selected ids are copied into a fresh ArrayList for the presenter.
                    val updateIds = activity.availableAccountsList.toTypedArray().toCollection(ArrayList())
                    // currencyId is null when no main currency has been chosen.
                    val currencyId = activity.mainCurrency?.entityId

                    // Hide pull-to-refresh, show progress and run the merge in the presenter's scope
                    (presenter.view as MergeAccountsActivity?)?.let {
                        it.llPullToRefresh.value.findViewById<TextView>(R.id.tvPullToRefresh).visibility = View.GONE
                        it.llPullToRefresh.value.visibility = View.GONE
                    }
                    (presenter.view as MergeAccountsActivity?)?.let {
                        it.progressView.value.visibility = View.VISIBLE
                    }
                    (presenter.view as MergeAccountsActivity?)?.setMergeInProgress(true)
                    presenter.scope.launch {
                        presenter.mergeAccounts(title, tempList, updateIds, currencyId)
                    }
                }
            }
            // Action 2 opens currency selection, using request code 1 to tell its result apart.
            2 -> activity.startActivityForResult(
                    SelectCurrencyActivity.createIntent(activity,
                            activity.currencyHelper.createDataSet(),
                            R.style.AppTheme), 1)
            3 -> {
                // Action 3 acts as back: it collapses an open preview and relays out the accounts,
                // otherwise it closes the screen.
                if (activity.llTransactionPreview.value.visibility == View.VISIBLE) {
                    activity.llTransactionPreview.value.visibility = View.GONE
                    activity.mtbMergeAction.value.visibility = View.GONE
                    activity.initAccountsLayout(false)
                } else {
                    activity.finish()
                }
            }
            // Action 4 adds the first merging account's id but does not call composeEntries,
            // unlike actions 5 and 6.
            4 -> activity.mergingAccountsList.first().apply { activity.availableAccountsList.add(entityId) }
            5 -> {
                // Action 5 adds every merging account's id and clears any single-account choice
                // made by action 6.
                activity.mergingAccountsList.forEach { activity.availableAccountsList.add(it.entityId) }
                activity.composeEntries(true)
                activity.clickedAccountName = null
            }
            // Action 6 makes the tapped account, read from the view's tag, the only selection and
            // stores its name for the preview text.
            6 -> {
                activity.availableAccountsList.clear()
                activity.availableAccountsList.add((v?.tag as AccountModel).entityId)
                activity.clickedAccountName = (v.tag as AccountModel).name
                activity.composeEntries(true)
            }

            else -> {
                // Any other action clears the selection so that no balances are updated.
                activity.availableAccountsList.clear()
                activity.composeEntries(true)
            }
        }
    }
}
