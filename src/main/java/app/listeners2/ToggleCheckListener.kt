/*
 * Routes checked-state changes from many screens through one listener. kind picks a branch, and
 * target must be the type that branch casts to, or the first toggle throws ClassCastException.
 * Kind 0 shows or hides a review row's extra section and, on checking, refills the reviews form
 * from that row's entry. Kinds 1 to 7 drive a planning filter flag, chart paging, a budget enabled
 * value, bank categories visibility, the passcode switch, account selection and the
 * include-planned setting. Any other kind toggles the sign-up fields.
 */
package app.listeners2

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import app.accountsdrawer.AccountViewHolder
import app.accountsdrawer.FinancialMonthFragment
import app.amount.binding.AmountViewModel
import app.databinding.BankSettingsBaseBinding
import app.dialogs.EntryEditState
import app.dialogs.RepeatEndType
import app.entries.ReviewEntriesFragment
import welcome.LoginFormValidator
import app.pdf.TimeCache
import app.pdf.ViewUtils
import app.planning.PlanningFragment
import ui.RepeatFrequency
import app.settings.PasscodeAction
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity
import com.garlalio.android.expensoor.activities.settings.PasscodeActivity
import com.garlalio.android.expensoor.activities.settings.SettingsActivity
import com.garlalio.android.expensoor.activities.welcome.SignUpActivity
import com.garlalio.android.expensoor.planning.PlanningFilterActivity
import com.garlalio.android.expensoor.widgets.BottomToolbar
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem
import ipc.CharUtils
import java.util.Calendar
import app.time.DateValue
import ui.ActivityTargetWrapper
import ui.Account2
import ui.UnchangedEvent

class ToggleCheckListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val holder = target as ReviewViewHolder
                val adapter = holder.adapter
                val binding = holder.binding
                // Both views follow the switch: VISIBLE when checked and GONE when unchecked. The
                // form is refilled only when the switch is checked.
                binding.divider.visibility = ViewUtils.visibleOrGone(isChecked)
                binding.iconLeft.visibility = ViewUtils.visibleOrGone(isChecked)
                if (isChecked) {
                    // If no fragment has this tag, checking only changes visibility and the form
                    // keeps its old state.
                    val form = adapter.fragmentManager.supportFragmentManager.findFragmentByTag(
                        "reviews_fragment_tag",
                    ) as ReviewEntriesFragment?
                    if (form != null) {
                        // These ids are looked up inside binding.divider. If one is missing, the
                        // null result fails the non-null cast and the toggle throws.
                        val opItem = binding.divider.findViewById<View>(R.id.viOther) as HarmonicaViewItem
                        val opGroup = binding.divider.findViewById<View>(R.id.gvOther) as HarmonicaGroupView
                        val toolbar = binding.divider.findViewById<View>(R.id.bottomToolbar) as BottomToolbar
                        val harmonicaView = binding.divider.findViewById<View>(R.id.harmonica) as HarmonicaView
                        val entryModel = adapter.currentEntry.entryModel

                        // Each child fragment is removed in its own transaction. commit() is
                        // asynchronous, so the list being iterated does not change during the
                        // loop.
                        for (f in form.childFragmentManager.fragments) {
                            form.childFragmentManager.beginTransaction().remove(f).commit()
                        }
                        form.entryFormState.description.updateValue(entryModel.description, false)
                        form.entryFormState.entryType = entryModel.objectType
                        form.entryFormState.venue.updateValue(entryModel.location, true)
                        form.entryFormState.attachments.updateValue(entryModel.imageLinks.sources, true)
                        form.entryFormState.planningEntries.updateValue(if (entryModel.splits != null) entryModel.splits else ArrayList<Any>(), true)
                        // The new AmountViewModel must be installed before the currency is
                        // written, or the currency would land in the holder being replaced.
                        form.entryFormState.stateHolder = AmountViewModel(form.widgetRegistry, form.moneyFormatter)
                        form.entryFormState.stateHolder.currencyField.updateValue(entryModel.rateInfo, false)
                        // A fresh repeat state and source holder are created here. The writes
                        // below therefore land in new objects, and nothing from a previously
                        // opened entry carries over.
                        form.entryFormState.entryModel = EntryEditState()
                        form.entryFormState.sourceHolder = LoginFormValidator(1)
                        // Only transfers fill the format options. When the pair and its account
                        // both exist, transfers also get the account id and the pair's rate; other
                        // entries leave those fields as the new LoginFormValidator made them.
                        if (entryModel.isTransaction) {
                            form.entryFormState.formatOptions.updateValue(entryModel.rateInfo, true)
                            val transactionPairModel = entryModel.transactionPair
                            if (transactionPairModel != null) {
                                val account = transactionPairModel.account
                                if (account != null) {
                                    form.entryFormState.sourceHolder.passwordState.updateValue(account.localId, false)
                                    form.entryFormState.sourceHolder.state.updateValue(entryModel.transactionPair?.rateInfo, false)
                                }
                            }
                        }
                        val repeatModel = entryModel.repeat
                        val editState = form.entryFormState.entryModel
                        // With no repeat rule, the interval is 1, the frequency is DEFAULT and the
                        // end type is NEVER. The end date and count are not set here.
                        if (repeatModel == null) {
                            editState.startDate.updateValue(DateValue(), false)
                            editState.interval.updateValue(1, false)
                            editState.frequency
                                .updateValue(RepeatFrequency.DEFAULT, false)
                            editState.endType.updateValue(
                                RepeatEndType.NEVER,
                                false
                            )
                        } else {
                            editState.startDate
                                .updateValue(TimeCache.getCached(repeatModel.start), false)
                            editState.endDate
                                .updateValue(TimeCache.getCached(repeatModel.end), false)
                            editState.interval.updateValue(repeatModel.interval, false)
                            editState.frequency.updateValue(repeatModel.frequency, false)
                            editState.count
                                .updateValue(repeatModel.count, false)
                            editState.byWeekDay.updateValue(repeatModel.byday, false)
                            editState.bySetPosition
                                .updateValue(repeatModel.bysetpos, false)
                            editState.byMonthDay
                                .updateValue(repeatModel.bymonthday, false)
                            // count takes priority over end: a rule with both count 5 and an end
                            // date gets AFTER_COUNT. Only a rule with neither gets NEVER.
                            if (repeatModel.count != null) {
                                editState.endType
                                    .updateValue(RepeatEndType.AFTER_COUNT, false)
                            } else if (repeatModel.end != null) {
                                editState.endType
                                    .updateValue(RepeatEndType.ON_END_DATE, false)
                            } else {
                                editState.endType
                                    .updateValue(RepeatEndType.NEVER, false)
                            }
                        }
                        // These fallbacks give the other end types values: an end date 30 days
                        // after the current day and a count of 3. A rule with count 5 and no end
                        // date keeps 5 and gets that end date.
                        if (editState.endDate.value == null) {
                            val cal = Calendar.getInstance()
                            cal.add(Calendar.DAY_OF_MONTH, 30)
                            editState.endDate.updateValue(DateValue(cal), false)
                        }
                        if (editState.count.value == null) {
                            editState.count.updateValue(3, false)
                        }
                        form.harmonica= harmonicaView
                        form.setupToolbar(opItem, opGroup, toolbar)
                    }
                }
            }

            1 -> {
                val activity = target as PlanningFilterActivity
                // Writes straight into the activity's filter data; nothing else is notified here.
                activity.filterData.includeEstimated = isChecked
            }

            2 -> {
                val fragment = target as PlanningFragment
                // Checking attaches the fragment's onNavigatorHandler as the chart navigator's
                // load-more listener. Unchecking sets it to null, so the navigator has nothing to
                // call.
                if (isChecked) {
                    fragment.binding.barChart.chartNavigator.loadMoreListener = fragment.onNavigatorHandler
                } else {
                    fragment.binding.barChart.chartNavigator.loadMoreListener = null
                }
            }

            3 -> {
                val activity = target as EditBudgetActivity
                activity.binding.enabledValue.updateValue(isChecked, true)
            }

            4 -> {
                val binding = target as BankSettingsBaseBinding
                binding.categoriesContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
            }

            5 -> {
                val activity = target as SettingsActivity
                // Checking is refused when the current user's limits do not allow a passcode. The
                // switch is flipped back, and an upgrade dialog tagged upgrade is shown instead.
                if (isChecked && !activity.sessionManager.currentUser.user.limits.passcode) {
                    // Detaching first keeps setChecked(false) from re-entering this branch.
                    // Reattaching activity.passcodeListener assumes it is this switch's listener.
                    activity.binding.switchToggle.setOnCheckedChangeListener(null)
                    activity.binding.switchToggle.setChecked(false)
                    activity.binding.switchToggle.setOnCheckedChangeListener(activity.passcodeListener)
                    val settingsConst = CharUtils.upgradeDialog(activity)
                    settingsConst.show(activity.supportFragmentManager, "upgrade")
                } else if (isChecked) {
                    // Set and unset both start PasscodeActivity with request code 1 and differ
                    // only in the mode extra. Unchecking does not consult the user's limits.
                    val intent = Intent(activity, PasscodeActivity::class.java)
                    intent.putExtra("mode", PasscodeAction.SET)
                    activity.startActivityForResult(intent, 1)
                } else {
                    val intent = Intent(activity, PasscodeActivity::class.java)
                    intent.putExtra("mode", PasscodeAction.UNSET)
                    activity.startActivityForResult(intent, 1)
                }
            }

            6 -> {
                val holder = target as AccountViewHolder
                val adapter = holder.adapter
                // syncSelection is given the selection read before this toggle's entry is written
                // to checkedStates.
                val previousSelection = adapter.accountIds
                // The key is the localId of the item at the holder's layoutPosition. That item
                // must be an Account2, or the cast throws.
                adapter.checkedStates.put(
                    (adapter.accounts[holder.layoutPosition] as Account2).localId,
                    isChecked
                )
                adapter.syncSelection(previousSelection)

            }

            7 -> {
                val fragment = target as FinancialMonthFragment
                val timeSpanManager = fragment.timeSpanManager
                val oldValue = timeSpanManager.includePlanned
                timeSpanManager.includePlanned = isChecked
                // Listeners are notified only on a real change, but the setting is written on
                // every call. Toggling to true when the value is already true sends no event but
                // still stores include_planned true.
                if (oldValue != isChecked) {
                    timeSpanManager.notifyListeners(fragment, UnchangedEvent())
                }
                val settingKey = fragment.settingsController.currentUser
                val settingsData = settingKey.userSettings
                // userSettings.target must be a JsonObject. add replaces any existing
                // include_planned member.
                val json = settingsData.target as JsonObject
                json.add("include_planned", JsonPrimitive(isChecked))
                settingKey.userSettings
                ActivityTargetWrapper.attachResolver(settingKey)
            }

            else -> {
                // Negative kinds and kinds above 7 also land here. The three fields are always
                // switched together.
                val activity = target as SignUpActivity
                SignUpActivity.setFieldEnabled(activity.firstField, isChecked)
                SignUpActivity.setFieldEnabled(activity.secondField, isChecked)
                SignUpActivity.setFieldEnabled(activity.thirdField, isChecked)
            }
        }
    }
}
