/*
 * Builds, inside one suspend call, either an expandable list of starting steps or a record that
 * the steps were skipped, depending on mode. In load mode it asks state.store for the steps. For
 * each step it inflates a layout chosen by the step kind and wires that layout's buttons to
 * StartingStepClickListener. It then pairs a numbered, coloured header with that layout in a
 * HarmonicaViewItem, which it adds to the shared harmonica container. In any other mode it asks
 * state.cache instead, saves a skip_steps setting locally, schedules a settings sync and starts
 * MainActivity. All screen work goes through state.state, so when that is null the results are
 * dropped; a failure shows a toast, and only load mode also leaves its loading state.
 */
package app.coroutine2

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.MainActivity
import com.garlalio.android.expensoor.sync.resource.SettingsResource
import com.garlalio.android.expensoor.widgets.BudgetProgressBar
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem
import com.telbelia.api.rest.model.StartingStep

import app.main.MultiItemClickListener as GridItemClickListener

import java.util.Calendar
import java.util.Locale

import bank.sync.FlaggedToken

import app.sync.batch.SyncScheduler

import app.planning.ResponseObserver

import app.ui.extras.StepHarmonicaView

import api.requests.Success
import api.requests.Failure

import app.sync.action.SyncOperation

import app.settings.SelectionAdapter

import app.pdf.ToastHelper

import app.dispatch.StringUtils as AppLog

import ui.BatchOperationList as OperationBatch
import ui.BooleanSetting as SettingModel

import app.time.DateValue
import app.pdf.DateFormats
import app.auth.LinkHeaderResponse

import logging.Logger

import welcome.StartingStepClickListener

/**
 * Holds only the mode and the host. Each call to run() in load mode appends a full set of step
 * items to the harmonica and removes none, so calling it twice adds every step twice.
 */
class StepsLoader(
    private val mode: Int, // 0 = load the starting steps, 1 = skip them
    private val state: ScopeHost
) {

    /**
     * The view work after loadSteps returns must run on the main thread, as Android requires for
     * views, so the caller's coroutine context decides whether these calls are valid.
     */
    suspend fun run() {

        // Only exactly 0 loads the steps. Every other value, not just 1, takes the skip path in
        // the else branch.
        if (mode == 0) {
            val result = state.store.loadSteps()
            when (result) {
                is Success -> {
                    // state.state is read once for the whole build. If it is null, no items are
                    // built, and the null-safe calls after the block also do nothing.
                    state.state?.let { stepsState ->
                        val steps = (result.data as LinkHeaderResponse).items as List<StartingStep>
                        var stepNumber = 0

                        for (step in steps) {
                            // The counter is incremented before use, so the steps are numbered
                            // from 1 in response order.
                            stepNumber++

                            val activity = stepsState.activity
                            val tvStepNumber = TextView(activity)
                            tvStepNumber.setText(stepNumber.toString())
                            tvStepNumber.setTextColor(stepsState.resources.getColor(R.color.telbelia_red))
                            tvStepNumber.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                stepsState.resources.getDimensionPixelOffset(R.dimen.text_size_headline).toFloat()
                            )

                            // activity is force-unwrapped, so the host must still have an activity
                            // attached while the steps are built, or a NullPointerException is
                            // thrown.
                            val context: Context = stepsState.activity!!
                            val num = stepNumber.toString()
                            val aBoolean: Boolean = step.completed

                            // The header's child views are looked up in its groupView and stored
                            // back on the header, so the later use of tvTitle and
                            // setExpandVisibility finds them in place.
                            val harmonicaView = StepHarmonicaView(context, null)
                            harmonicaView.titleView =
                                harmonicaView.groupView?.findViewById<View>(R.id.harmonicaGroupTitle) as TextView
                            val statusText =
                                harmonicaView.groupView?.findViewById<View>(R.id.tvStepNumber) as TextView
                            harmonicaView.statusText = statusText
                            harmonicaView.expandIcon =
                                harmonicaView.groupView?.findViewById<View>(R.id.ivExpand) as ImageView
                            harmonicaView.contentView =
                                harmonicaView.groupView?.findViewById(R.id.delimiter);

                            statusText.text = num
                            // The number turns green for a completed step and red otherwise. For
                            // example, a completed third step shows a green 3.
                            statusText.setTextColor(if (aBoolean) context.getColor(R.color.telbelia_green) else context.getColor(R.color.telbelia_red))

                            // Default content for step kinds that fall to the else branch, so
                            // every step still becomes an item, just with an empty body.
                            var view = View(stepsState.activity)

                            when (step.step) {
                                StartingStep.Step.ConnectBank -> {
                                    // The layout is inflated against the harmonica so its layout
                                    // params resolve, but it is not attached. Only the
                                    // HarmonicaViewItem built below is added to the container.
                                    val connectStep = LayoutInflater.from(stepsState.activity)
                                        .inflate(
                                            R.layout.connect_step,
                                            stepsState.harmonica,
                                            false
                                        )
                                    view = connectStep

                                    // A new, empty adapter replaces the host's stepsAdapter, so
                                    // any other code that reads stepsState.stepsAdapter gets the
                                    // one bound to this grid.
                                    stepsState.stepsAdapter =
                                        SelectionAdapter(
                                            stepsState.activity!!,
                                            ArrayList<Any>()
                                        )
                                    val gvBanks: GridView = connectStep.findViewById(R.id.gvBanks)
                                    gvBanks.adapter = stepsState.stepsAdapter

                                    val viewModel = stepsState.viewModel
                                    val country = stepsState.preferences.currentUser.user.country
                                    // Bank services are filtered by the user's country.
                                    val filterServices = FlaggedToken(country, true)

                                    // The observer is built around the same viewModel, so what
                                    // happens with the filtered response is decided by
                                    // ResponseObserver, not here.
                                    viewModel.channel.subscribe(ResponseObserver(viewModel, 12), filterServices)

                                    gvBanks.onItemClickListener =
                                        GridItemClickListener(
                                            stepsState,
                                            3
                                        )

                                    stepsState.titleView =
                                        connectStep.findViewById(R.id.tvBankInstitutions)

                                    val btnConnect: Button =
                                        connectStep.findViewById<Button>(R.id.btnConnect)
                                    btnConnect.setOnClickListener(
                                        StartingStepClickListener(
                                            stepsState,
                                            6
                                        )
                                    )
                                    // SRC_ATOP tints the button background green only where the
                                    // background is drawn, keeping its shape and transparency.
                                    btnConnect.background.setColorFilter(
                                        stepsState.activity!!.getColor(R.color.telbelia_green),
                                        PorterDuff.Mode.SRC_ATOP
                                    )
                                }

                                StartingStep.Step.SeeYourExpenses -> {
                                    val expStep = LayoutInflater.from(stepsState.activity).inflate(
                                        R.layout.bills_step,
                                        stepsState.harmonica,
                                        false
                                    )
                                    view = expStep

                                    val btnAddExpense: Button =
                                        expStep.findViewById(R.id.btnAddExpense)
                                    btnAddExpense.setOnClickListener(
                                        StartingStepClickListener(
                                            stepsState,
                                            2
                                        )
                                    )
                                }

                                StartingStep.Step.SeeYourIncome -> {
                                    val incStep = LayoutInflater.from(stepsState.activity).inflate(
                                        R.layout.income_step,
                                        stepsState.harmonica,
                                        false
                                    )
                                    view = incStep

                                    val btnAddSalary: Button = incStep.findViewById(R.id.btnAddSalary)
                                    btnAddSalary.setOnClickListener(
                                        StartingStepClickListener(
                                            stepsState,
                                            3
                                        )
                                    )
                                }

                                StartingStep.Step.AddYourFirstBudget -> {

                                    val monthlyBudgetStep =
                                        LayoutInflater.from(stepsState.activity).inflate(
                                            R.layout.budget_step,
                                            stepsState.harmonica,
                                            false
                                        )
                                    view = monthlyBudgetStep

                                    val btnAddBudget: Button =
                                        monthlyBudgetStep.findViewById<Button>(R.id.btnAddBudget)
                                    btnAddBudget.setOnClickListener(
                                        StartingStepClickListener(
                                            stepsState,
                                            4
                                        )
                                    )

                                    val budgetStepTopText =
                                        monthlyBudgetStep.findViewById<TextView>(R.id.budgetStepTopText)
                                    // Two separate strings joined by one space form the top text.
                                    budgetStepTopText.text = (stepsState.getString(R.string.steps_add_monthly_budget)
                                        + " " + stepsState.getString(R.string.steps_set_amount_as_percentage))

                                    val pbBudget = monthlyBudgetStep.findViewById<BudgetProgressBar>(R.id.pbBudget)
                                    // Today's date is formatted and then upper-cased in the
                                    // default locale, and the result becomes the label drawn on
                                    // the bar.
                                    var timestamp = DateFormats.formatSmartDate(
                                        stepsState.activity, DateValue(), true
                                    )
                                    timestamp = timestamp.uppercase(Locale.getDefault())

                                    val timeProgressColor = stepsState.activity!!.getColor(R.color.telbelia_green)

                                    pbBudget.dateFillMode = true
                                    pbBudget.postInvalidate()
                                    pbBudget.setProgressColor(timeProgressColor)
                                    // The fill is fixed at half; the bar is a sample and reads no
                                    // budget data.
                                    pbBudget.setProgress(0.5f)
                                    pbBudget.barDate = timestamp
                                    pbBudget.postInvalidate()

                                    // share of the current month that has already passed
                                    val cal = Calendar.getInstance()
                                    // Only the day changes, so firstMillis is the first of this
                                    // month at the current clock time, not at midnight.
                                    cal[Calendar.DAY_OF_MONTH] = 1
                                    val firstMillis = cal.timeInMillis
                                    // This moves to the last day of the month at the same clock
                                    // time. divider is then the month's day count minus one, in
                                    // milliseconds.
                                    cal[Calendar.DAY_OF_MONTH] = Calendar.getInstance()
                                        .getActualMaximum(Calendar.DAY_OF_MONTH)
                                    val divider = Math.abs(cal.timeInMillis - firstMillis).toFloat()
                                    // Example: in a 30-day month, on the 16th at the captured
                                    // clock time, now minus first is 15 days and divider is 29
                                    // days, so progress is about 0.517. Late on the last day, now
                                    // passes the end instant and the ratio goes above 1, which the
                                    // check below caps at 1.
                                    var progress = Math.abs(System.currentTimeMillis() - firstMillis) / divider
                                    if (progress > 1) {
                                        progress = 1f
                                    }
                                    pbBudget.budgetDatePosition = progress
                                    pbBudget.postInvalidate()

                                    pbBudget.indicatorColor = timeProgressColor
                                    pbBudget.indicatorPaint.color = timeProgressColor
                                    pbBudget.postInvalidate()
                                    pbBudget.indicatorWidth = 15f
                                    pbBudget.postInvalidate()
                                    pbBudget.setProgressIndicatorHeight(25)
                                }

                                StartingStep.Step.CreateACategoryBudget -> {
                                    val catBudgetStep = LayoutInflater.from(stepsState.activity)
                                        .inflate(
                                            R.layout.budget_category_step,
                                            stepsState.harmonica,
                                            false
                                        )
                                    view = catBudgetStep

                                    val btnAddBudget: Button =
                                        catBudgetStep.findViewById<Button>(R.id.btnAddBudget)
                                    btnAddBudget.setOnClickListener(
                                        StartingStepClickListener(
                                            stepsState,
                                            5
                                        )
                                    )

                                    val pbBudgetCat = catBudgetStep.findViewById<BudgetProgressBar>(R.id.pbBudgetCat)

                                    val timeProgressColor = stepsState.activity!!.getColor(R.color.telbelia_blue_budget)

                                    pbBudgetCat.dateFillMode = true
                                    pbBudgetCat.postInvalidate()
                                    pbBudgetCat.setProgressColor(timeProgressColor)
                                    // These are fixed sample values, fill 0.3 and date marker 0.4.
                                    // Unlike the monthly budget step, the marker here does not
                                    // follow the real month.
                                    pbBudgetCat.setProgress(0.3f)

                                    pbBudgetCat.budgetDatePosition = 0.4f
                                    pbBudgetCat.postInvalidate()
                                }

                                StartingStep.Step.EnableNotifications -> {
                                    val notStep =
                                        LayoutInflater.from(stepsState.activity).inflate(
                                            R.layout.notifications_step,
                                            stepsState.harmonica, false
                                        )
                                    view = notStep

                                    val tvNotifTitle = notStep.findViewById<TextView>(R.id.tvNotifTitle)
                                    val tvNotifSubtitle = notStep.findViewById<TextView>(R.id.tvNotifSubtitle)

                                    // The listing string is split on the platform line separator
                                    // and must hold at least four lines, or the indexing below
                                    // throws IndexOutOfBoundsException. Line one becomes the
                                    // title; lines two to four, joined with newlines, become the
                                    // subtitle.
                                    val tmp = stepsState.getString(R.string.steps_notif_listing).split(
                                        System.getProperty("line.separator")
                                    )

                                    tvNotifTitle.text = tmp[0]
                                    tvNotifSubtitle.text = tmp[1] + "\n" + tmp[2] + "\n" + tmp[3]

                                    val btnNotifications = notStep.findViewById<Button>(R.id.btnNotifications)
                                    btnNotifications.setOnClickListener(
                                        StartingStepClickListener(
                                            stepsState,
                                            1
                                        )
                                    )
                                    btnNotifications.getBackground().setColorFilter(
                                        stepsState.activity!!.getColor(R.color.telbelia_green),
                                        PorterDuff.Mode.SRC_ATOP
                                    )
                                }

                                StartingStep.Step.SignUp -> {
                                    val signUpStep =
                                        LayoutInflater.from(stepsState.activity).inflate(
                                            R.layout.sign_up_step,
                                            stepsState.harmonica,
                                            false
                                        )

                                    // The sign-up step only shows its layout; no button is wired
                                    // here.
                                    view = signUpStep
                                }

                                else -> {}
                            }

                            // Each known step kind gets its own title string. Any other kind gets
                            // an empty title, which makes the first span below zero-length.
                            val title = when (step.step) {
                                StartingStep.Step.SignUp -> stepsState.getString(
                                    R.string.signup_signup_title
                                )

                                StartingStep.Step.AddYourFirstBudget -> stepsState.resources.getString(
                                    R.string.steps_budget_title
                                )

                                StartingStep.Step.CreateACategoryBudget -> stepsState.resources.getString(
                                    R.string.steps_budget_category_title
                                )

                                StartingStep.Step.SeeYourExpenses -> stepsState.resources.getString(
                                    R.string.steps_expense_title
                                )

                                StartingStep.Step.SeeYourIncome -> stepsState.resources.getString(
                                    R.string.steps_income_title
                                )

                                StartingStep.Step.EnableNotifications -> stepsState.getString(
                                    R.string.steps_enable_notifications
                                )

                                // Line separators in this string are replaced with spaces, so the
                                // title stays on one line ahead of the status line.
                                StartingStep.Step.ConnectBank -> stepsState.getString(
                                    R.string.welcome_connections_connect_your_bank
                                ).replace(System.getProperty("line.separator"), " ")

                                else -> ""

                            }

                            // This local state hides the constructor property only inside the loop
                            // body. The call to state.state after the loop still reaches the host.
                            val state = stepsState.resources.getString(
                                if (step.completed)
                                    R.string.steps_status_completed
                                else
                                    R.string.steps_status_to_do
                            )

                            // The span offsets assume the text is the title, one newline, then the
                            // status. Example: "Income" (6 characters) and "To do" (5) give the
                            // name style on 0 to 6 and the caption style on 6 to 12, which covers
                            // the newline as well.
                            val s1 = AppLog.concat(title, "\n", state)
                            val span = SpannableString(s1)
                            span.setSpan(
                                TextAppearanceSpan(stepsState.activity, R.style.TelbeliaStepsName), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            span.setSpan(
                                TextAppearanceSpan(stepsState.activity,
                                    if (step.completed) R.style.TelbeliaTextStyle_Caption_Green else R.style.TelbeliaTextStyle_Caption_Red
                                ), title.length, title.length + 1
                                        + state.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            val tvTitle = harmonicaView.tvTitle

                            // Resetting to a normal typeface removes any bold set by the layout,
                            // so only the spans decide how the header looks.
                            tvTitle.setTypeface(null, Typeface.NORMAL)
                            tvTitle.text = span

                            harmonicaView.setExpandVisibility(true)

                            // The header and content become one item, and the items are appended
                            // in the order the steps arrived.
                            val v1 = HarmonicaViewItem(stepsState.activity, harmonicaView, view)
                            stepsState.harmonica.addView(v1)
                        }

                        // Re-opens the group that was expanded before, if any. A negative value
                        // means no group was recorded, so nothing expands.
                        if (stepsState.harmonica.previousExpandedGroup >= 0) {
                            stepsState.harmonica.expandGroup(stepsState.harmonica.previousExpandedGroup)
                        }

                    }

                    // Loading is cleared and the content shown once the steps are built.
                    state.state?.setLoadingVisible(false)
                    state.state?.let { it.contentLayout.visibility = View.VISIBLE }

                }
                is Failure -> {
                    // Even on failure the loading state is cleared and the content shown, so the
                    // screen does not stay stuck loading with no steps built.
                    state.state?.let {
                        ToastHelper.showToastResource(it.context,
                            R.string.error_an_error_occurred_please_try_again_later)
                        it.setLoadingVisible(false)
                        it.contentLayout.visibility = View.VISIBLE
                    }
                }
                else -> {}
            }

        } else {

            // The skip path calls the cache, not the store. Only success or failure matters here;
            // the returned data is never read.
            val result = state.cache.loadSteps()
            when (result) {
                is Success -> {
                    state.state?.let { stepsState ->
                        Logger.tree.debug("Steps skip api call DONE")

                        // store the skipped flag locally and push it with the next settings sync
                        val skipSetting = SettingModel(stepsState.activity, "skip_steps")
                        // The value is stored as the string "true". markDirty runs before
                        // addOperations, so the setting is already flagged as changed when its
                        // operations are collected into the batch.
                        skipSetting.value = "true"
                        skipSetting.markDirty()
                        val batch = OperationBatch()
                        skipSetting.addOperations(batch, null)
                        // The batch is applied through the activity's content resolver before the
                        // sync is scheduled, so the local write happens first.
                        batch.commit(stepsState.activity!!.contentResolver)

                        val activity = stepsState.activity
                        val requests = ArrayList<Any>()
                        // addSyncAction fills the request list with a MODIFY_LIST action for
                        // SettingsResource, and the filled list is then passed to the scheduler.
                        AppLog.addSyncAction(SettingsResource::class.java, SyncOperation.MODIFY_LIST, null, requests)
                        SyncScheduler.schedule(activity, requests, null)
                        // MainActivity starts only after the skip is saved and the sync is queued.
                        MainActivity.start(stepsState.activity!!, true, false)
                    }
                }
                is Failure -> {
                    // A failed skip only shows a toast. Nothing is saved, no sync is queued, and
                    // the screen stays as it was.
                    state.state?.let {
                        ToastHelper.showToastResource(it.context,
                            R.string.error_an_error_occurred_please_try_again_later)
                    }
                }
                else -> {}
            }
        }
    }
}
