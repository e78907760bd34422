/*
 * Gathers many unrelated callback roles into one class: each instance is built for a single role,
 * tagged with an integer kind, and keeps the object it serves in target. Every interface method
 * casts target to the type its role needs, so calling a method meant for another role fails with a
 * ClassCastException. The constructors fix the pairing: most take the served object, while the
 * kind-only constructor creates the target itself, usually a status flow that getState reads and
 * updateState advances. Among the methods, only onRefresh reads kind; the rest rely on the caller
 * holding the right instance.
 */
package app.callback2

import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.billingclient.api.Purchase
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.internal.play_billing.r1_2
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankLoginSuccessActivity
import com.telbelia.api.rest.model.BankConnection
import com.telbelia.api.rest.model.BankConnectionCredentials
import com.telbelia.api.rest.model.Payment

import app.accountsdrawer.BaseDrawerPagerFragment
import app.accountsdrawer.DrawerCallback
import app.accountsdrawer.TimeSpanFilterFragment
import app.actionbar.ActionPresenter
import app.planning.ResponseObserver
import app.apiclients.ApiClients
import app.notifications.RiverFlowFragment as BackupFragment
import app.billing.BillingCallbacks
import budget.BudgetChild
import budget.BudgetOther
import budget.BudgetParent
import budget.BudgetWarningItem as LearnMoreItem
import app.budgets.ItemClickListener
import app.callback.LoaderFactory
import callbacks.OnValuesChangedListener
import crashlytics.CrashReportTask as ReportSender
import crashlytics.CrashController
import app.crashlytics.CrashListener
import app.crash2.CrashGuard
import app.bank.timespan.TimespanCallback as InputListener
import app.drawer.DrawerViewCommand
import app.encoding.ResourceWriter
import app.entries2.EntriesFragment
import app.entries2.EntriesListFragment2
import app.entries3.EntriesAdapter
import behavior.PurchaseIntents
import app.export.ExportFilter
import app.keypad.KeypadClickListener
import app.layout.ChildBoundsCallback
import app.layout.ItemLayoutParams
import app.layout.ListLayoutManager
import app.loader.ResultLoader
import logging.AppLog
import app.budgets.BudgetListFragment
import app.menu.MenuCallback
import app.menu.MenuPresenterCallback
import app.menu.NestedMenu
import app.menu.OptionsMenu
import app.model.BankConnectionReAuthModel
import app.onboarding.GetStartedView
import app.onboarding2.GetStartedPresenter
import app.payments.PaymentVerifier
import app.permissions.PermissionAction
import app.pricing.CountryParams
import com.android.installreferrer.api.InstallReferrerClient as ReferrerClient
import app.registry.EncoderEntry
import app.repository.PurchaseRepository
import sdk.SdkContext
import settings.AppSettings
import app.signin.SignInTaskLoader
import app.signup.AuthCallback
import app.status.FinishedStatus
import app.status.IdleStatus
import app.status.NoStatus
import app.status.RunningStatus
import app.status.Status
import app.support.ListenerHost
import app.tasks.PendingResult
import app.tasks.TaskContinuation
import app.util3.AppUtils

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class DelegatingCallback : OnValuesChangedListener, BillingCallbacks, ChildBoundsCallback, InputListener,
    DrawerViewCommand, AuthCallback, LoaderFactory, MenuPresenterCallback, MenuCallback, ExportFilter,
    TaskContinuation, ItemClickListener, DrawerCallback, PaymentVerifier, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Role tag fixed at construction; the dedicated constructors use 26, 22, 7 and 6, and
     * onRefresh is the only method that reads it, to choose between its two fragment types.
     */
    @JvmField
    val kind: Int

    /**
     * The served object, cast by each method to the type it expects, so it must match the role; it
     * stays null for kind 29 unless assigned later.
     */
    @JvmField
    var target: Any? = null

    /**
     * The holder's delegate is read once here, so a later change of delegate on the holder is not
     * followed by this instance.
     */
    constructor(holder: ListenerHost) {
        kind = 26
        target = holder.delegate
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 22 role whose repository is the target loadPaymentDetails casts to.
     */
    constructor(purchaseRepository: PurchaseRepository) {
        kind = 22
        target = purchaseRepository
    }

    /**
     * Keypad role: digit keys 0 to 8 get codes 2 to 10, key 9 gets code 0 and backspace gets code
     * 1, each bound to the same host.
     */
    constructor(keypad: LinearLayout, host: ListenerHost) {
        kind = 7
        // Must be assigned before the listener calls below, because setOnClickListenerById casts
        // target to LinearLayout.
        target = keypad
        setOnClickListenerById(R.id.keypad_0, KeypadClickListener(host, 2))
        setOnClickListenerById(R.id.keypad_1, KeypadClickListener(host, 3))
        setOnClickListenerById(R.id.keypad_2, KeypadClickListener(host, 4))
        setOnClickListenerById(R.id.keypad_3, KeypadClickListener(host, 5))
        setOnClickListenerById(R.id.keypad_4, KeypadClickListener(host, 6))
        setOnClickListenerById(R.id.keypad_5, KeypadClickListener(host, 7))
        setOnClickListenerById(R.id.keypad_6, KeypadClickListener(host, 8))
        setOnClickListenerById(R.id.keypad_7, KeypadClickListener(host, 9))
        setOnClickListenerById(R.id.keypad_8, KeypadClickListener(host, 10))
        setOnClickListenerById(R.id.keypad_9, KeypadClickListener(host, 0))
        setOnClickListenerById(R.id.keypad_backspace, KeypadClickListener(host, 1))
    }

    /**
     * Creates its own target: 9 gives a new connection pool, 11 the empty list findComponent
     * scans, 29 leaves target null, and any other value a status flow starting at NoStatus.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> target = okhttp3.ConnectionPool()
            11 -> target = ArrayList<Any?>()
            29 -> {
            }
            else -> target = MutableStateFlow<Status>(NoStatus)
        }
    }

    /**
     * Install-referrer role, kind 6; the client is kept for handleInstallReferrer to read from.
     */
    constructor(referrerClient: ReferrerClient, listener: CrashListener) {
        kind = 6
        target = referrerClient
    }

    /**
     * Reads the current value without suspending; only instances whose target is the status flow
     * can call it.
     */
    fun getState(): Status = (target as MutableStateFlow<Status>).value

    /**
     * Takes the install-referrer response code: 0 (OK) reads the details and marks the referrer
     * updated, 2 (feature not supported) only marks it updated, and any other code changes
     * nothing. An instance CrashGuard reports as retained does nothing, and other throwables go to
     * CrashGuard instead of escaping.
     */
    fun handleInstallReferrer(responseCode: Int) {
        if (CrashGuard.isRetained(this)) {
            return
        }
        try {
            if (responseCode == 0) {
                val details: ReferrerDetails = try {
                    (target as ReferrerClient).installReferrer
                } catch (e: RemoteException) {
                    // A failed remote call returns before the updated flag is written, so a later
                    // call can still record the referrer.
                    return
                }
                // The referrer text is stored only when it contains one of the two checked
                // markers, but the flag below is written either way; a string with neither marker
                // sets the flag and leaves install_referrer untouched.
                val string = details.installReferrer
                if (string != null && (string.contains("fb") || string.contains("facebook"))) {
                    // Writes use apply, so they are queued to disk and not awaited; mode 0 opens
                    // the preference file privately.
                    SdkContext.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putString("install_referrer", string).apply()
                }
                SdkContext.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putBoolean("is_referrer_updated", true).apply()
            } else if (responseCode == 2) {
                SdkContext.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putBoolean("is_referrer_updated", true).apply()
            }
        } catch (th: Throwable) {
            CrashGuard.guard(th, this)
        }
    }

    /**
     * Tells the RecyclerView the child detached before removing it, so detach handling runs while
     * the view is still present, and cancels any running view animation first.
     */
    fun removeChildAt(i: Int) {
        val recyclerView = target as RecyclerView
        val childAt = recyclerView.getChildAt(i)
        if (childAt != null) {
            recyclerView.onChildDetachedFromWindow(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(i)
    }

    /**
     * Advances the flow with an atomic update, which may rerun the lambda if another caller
     * changed the value meanwhile, so no transition is lost. Idle or no status takes any new state
     * and finished is final. For example, running at priority 2 moves to a state of priority 3 but
     * stays running for priority 2 or 1, since an equal priority does not replace it.
     */
    fun updateState(newState: Status) {
        (target as MutableStateFlow<Status>).update { current ->
            when (current) {
                is IdleStatus, NoStatus -> newState
                // a running state only gives way to one of higher priority
                is RunningStatus -> if (newState.priority > current.priority) newState else current
                is FinishedStatus -> current
            }
        }
    }

    /**
     * A nested menu closes its whole root menu before forwarding; the presenter's callback, if
     * set, then gets the same menu and flag.
     */
    override fun onMenuModeChange(menu: OptionsMenu, toggleMenuMode: Boolean) {
        if (menu is NestedMenu) {
            menu.getRootMenu().close(false)
        }
        (target as ActionPresenter).callback?.onMenuModeChange(menu, toggleMenuMode)
    }

    /**
     * Pairs the incoming connection with the credentials held as target; input that is not a
     * BankConnection makes the cast fail.
     */
    override fun apply(it: Any?): Any {
        return BankConnectionReAuthModel.create(it as BankConnection, target as BankConnectionCredentials)
    }

    /**
     * The loaded list is not read; the role only starts the view model's country-based request,
     * and does nothing when nobody is signed in or the session has no user.
     */
    override fun onPurchasesLoaded(productDetailsList: List<*>) {
        val target = this.target as PurchaseTelbeliaActivity
        val session = target.sessionManager.currentUser
        if (session != null) {
            val user = session.user
            if (user != null) {
                val viewModel = target.obtainViewModel()
                val country = user.country
                viewModel.useCase.execute(ResponseObserver(viewModel, 9), CountryParams(country))
            }
        }
    }

    override fun dispatchMenuOpened(other: OptionsMenu) {
        val toolbar = target as Toolbar
        // Providers are told the menu opened only when no overflow is showing. The served toolbar
        // keeps its providers and menu callback private, so it is asked to run its providers again.
        if (!toolbar.isOverflowMenuShowing) {
            toolbar.invalidateMenu()
        }
    }

    override fun closeDrawer(other: View): Boolean {
        val drawer = target as DrawerLayout
        // Returns true only when a close was requested.
        // Only a drawer view (one with a gravity) that is not locked open is closed.
        val gravity = (other.layoutParams as? DrawerLayout.LayoutParams)?.gravity ?: 0
        // Lock mode 2 is LOCK_MODE_LOCKED_OPEN, so unlocked and locked-closed drawers are both
        // closed.
        if (gravity != 0 && drawer.getDrawerLockMode(other) != 2) {
            drawer.closeDrawer(other)
            return true
        }
        return false
    }

    /**
     * Subtracts only the bottom padding: height 800 and bottom padding 16 give 784, with top
     * padding still counted.
     */
    override fun getAvailableHeight(): Int = (target as ListLayoutManager).height - (target as ListLayoutManager).paddingBottom

    /**
     * Moves the top edge up by the decoration and top margin: top 100, decoration 8 and margin 4
     * give 88. The child's params must be ItemLayoutParams or the cast fails.
     */
    override fun getDecoratedTop(child: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = child.layoutParams as ItemLayoutParams
        return child.top - (target as ListLayoutManager).getTopDecorationHeight(child) - layoutParams.topMargin
    }

    /**
     * All three budget row kinds open the details screen for the row's local id with request code
     * 100, so the result returns to the fragment; the learn-more row opens without a result, and
     * any other item is ignored.
     */
    override fun deliver(any: Any?) {
        val fragment = target as BudgetListFragment
        when (any) {
            is BudgetParent -> fragment.startActivityForResult(BudgetDetailsActivity.createIntent(fragment.context, any.model.localId), 100)
            is BudgetChild -> fragment.startActivityForResult(BudgetDetailsActivity.createIntent(fragment.context, any.model.localId), 100)
            is BudgetOther -> fragment.startActivityForResult(BudgetDetailsActivity.createIntent(fragment.context, any.model.localId), 100)
            is LearnMoreItem -> fragment.startActivity(LearnMoreActivity.createIntent(fragment.context))
        }
    }

    override fun onBillingError(responseCode: Int) {
        // Every billing error is logged before it is handed on together with the activity.
        AppLog.tree.error("Billing onBillingError responseCode:$responseCode")
        val activity = target as PurchaseTelbeliaActivity
        r1_2.T(activity, activity, responseCode)
    }

    override fun onSetupFinished() {
        val activity = target as PurchaseTelbeliaActivity
        // Refreshes only when a purchase was queued, so a setup with nothing pending leaves the
        // screen as it is.
        if (activity.filterSettings.hasQueuedPurchase()) {
            PurchaseTelbeliaActivity.refreshPurchaseState(activity)
        }
    }

    /**
     * Pull to refresh first asks for the permission the sync needs. Kind 10 expects a
     * BackupFragment and every other kind an EntriesFragment. The entries action is built on this
     * object, not on the fragment.
     */
    override fun onRefresh() {
        when (kind) {
            10 -> {
                val fragment = target as BackupFragment
                AppUtils.requestPermission(fragment.activity, PermissionAction(fragment, 4))
            }
            else -> {
                val fragment = target as EntriesFragment
                val action = PermissionAction(this, 6)
                AppUtils.requestPermission(fragment.activity, action)
            }
        }
    }

    override fun onTimespanPicked(value: String) {
        (target as BankLoginSuccessActivity).selectedValue = value
    }

    override fun createLoader(): ResultLoader {
        // Each call builds a new loader over all clients ApiClients.getAll returns.
        return SignInTaskLoader(target as SignInHubActivity, ApiClients.getAll())
    }

    override fun onPurchaseRestored(purchase: Purchase) {
        val activity = target as PurchaseTelbeliaActivity
        val log = AppLog.tree
        log.info("Billing onSubscriptionPurchased purchase:$purchase")

        // Purchase state 1 is purchased and 2 is pending in the billing library; pending is only
        // logged and any other state is dropped without a message.
        if (purchase.purchaseState == 1) {
            // Grant entitlement to the user.
            activity.filterSettings.queuePurchaseRequest(purchase.products.first(), purchase.originalJson, purchase.signature)
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged) {
                // The billing manager must be set by now, or this throws.
                activity.billing!!.acknowledgePurchase(purchase)
            }
            // If acknowledging throws, the request is already queued but this refresh is skipped.
            PurchaseTelbeliaActivity.refreshPurchaseState(activity)
            return
        }
        if (purchase.purchaseState == 2) {
            log.error("PurchaseState is pending, so we can't grant user access to pro/medici features yet")
        }
    }

    /**
     * A presenter with no view attached skips the call, since its view is read as nullable.
     */
    override fun onStart() {
        ((target as GetStartedPresenter).view as GetStartedView?)?.onLoggedIn()
    }

    override fun findViewById2(id: Int): View? = (target as ListLayoutManager).getChildAt(id)

    /**
     * Same null-view rule as onStart; the error code is passed on unchanged.
     */
    override fun onError(error: Int) {
        ((target as GetStartedPresenter).view as GetStartedView?)?.showError(error, 2)
    }

    override fun getItemCount(): Int = (target as ListLayoutManager).paddingTop

    override fun onOptionsItemSelected(menu: OptionsMenu, item: MenuItem): Boolean {
        return false
    }

    override fun onSuccess(result: Any?) {
        val activity = target as SignInHubActivity
        // The result must be set before finish for the caller to receive it. The served activity
        // keeps its own result code and data private, so this role reports success.
        activity.setResult(android.app.Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * Extends the bottom edge by the decoration and bottom margin: bottom 200, decoration 8 and
     * margin 4 give 212.
     */
    override fun getDecoratedBottom(child: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = child.layoutParams as ItemLayoutParams
        return child.bottom + (target as ListLayoutManager).getBottomDecorationHeight(child) + layoutParams.bottomMargin
    }

    /**
     * With the shortcut, the row at testFlag + 1 gets the change payload. Without it, the rows
     * before targetId are added. For example, 3 earlier rows and testFlag 2 give position 6.
     */
    override fun onValuesChanged(targetId: Int, isShortcutPressed: Boolean, testFlag: Int) {
        val fragment = target as EntriesListFragment2
        // A fragment without an adapter returns before pending is set, so the flag keeps its
        // previous value.
        val entriesAdapter = fragment.entriesAdapter ?: return
        if (isShortcutPressed) {
            fragment.pending = true
            val adapterPosition = testFlag + 1
            entriesAdapter.adapter.notifyItemChanged(adapterPosition, PurchaseIntents.buildItems(isShortcutPressed, fragment.recyclerView, entriesAdapter, adapterPosition))
            return
        }
        fragment.pending = false
        val adapterPosition2 = entriesAdapter.adapter.startPosition(targetId) + testFlag + 1
        entriesAdapter.adapter.notifyItemChanged(adapterPosition2, PurchaseIntents.buildItems(isShortcutPressed, fragment.recyclerView, entriesAdapter, adapterPosition2))
    }

    /**
     * Leaves edit mode in both tagged pagers, then returns to the first tab; both tags must
     * already be attached as child fragments, since the casts are non-null.
     */
    override fun onUpdate() {
        val fragment = target as TimeSpanFilterFragment
        (fragment.childFragmentManager.findFragmentByTag("custom_time_span_view_pager") as BaseDrawerPagerFragment<*>).setEditMode(false)
        (fragment.childFragmentManager.findFragmentByTag("accounts_view_pager") as BaseDrawerPagerFragment<*>).setEditMode(false)
        fragment.showTab(0)
    }

    /**
     * Used by the keypad constructor; target must already be the LinearLayout, and an id with no
     * matching view is skipped.
     */
    fun setOnClickListenerById(id: Int, listener: View.OnClickListener) {
        val view = (target as LinearLayout).findViewById<View>(id)
        view?.setOnClickListener(listener)
    }

    /**
     * With settings present, starts the send task, sends cached reports on the controller's worker
     * executor and completes the unsent-reports task; null settings only log a warning. Both paths
     * return an already completed task with a null result, so the chain is not held up.
     */
    override fun then(b: Any?): PendingResult {
        val settings = b as AppSettings?
        val sender = target as ReportSender
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return com.google.android.gms.tasks.Tasks.forResult(null)
        }
        val controller = sender.controller as CrashController
        CrashController.startSendTask(controller)
        controller.reportManager.sendReports(null, controller.worker.executor)
        controller.unsentReportsTask.trySetResult(null)
        return com.google.android.gms.tasks.Tasks.forResult(null)
    }

    /**
     * Runs the repository call on the IO dispatcher and resumes in the caller's context with its
     * result, so a main-thread caller is not blocked.
     */
    override suspend fun loadPaymentDetails(payment: Payment): Any {
        return withContext(Dispatchers.IO) {
            (target as PurchaseRepository).loadPaymentDetails(payment)
        }
    }

    override fun onMenuPreparing(other: OptionsMenu): Boolean {
        val presenter = target as ActionPresenter
        // The presenter's own menu returns false; any other menu is treated as nested and prepared
        // by the presenter's callback, or false when there is none.
        if (other === presenter.menu) {
            return false
        }
        (other as NestedMenu).item
        return presenter.callback?.onMenuPreparing(other) ?: false
    }

    /**
     * Synchronized on this instance, so scans do not overlap other synchronized calls on it. The
     * first entry whose resource class is the given type or a supertype wins, so order matters:
     * with entries for Object then String, asking for String returns Object's encoder. Returns
     * null when nothing matches or the list is empty.
     */
    @Synchronized
    fun findComponent(type: Class<*>?): ResourceWriter? {
        val size = (target as ArrayList<*>).size
        for (i in 0 until size) {
            val entry = (target as ArrayList<*>)[i] as EncoderEntry
            if (entry.resourceClass.isAssignableFrom(type)) {
                return entry.encoder
            }
        }
        return null
    }
}
