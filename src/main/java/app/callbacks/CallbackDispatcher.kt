/*
 * Routes many unrelated callback interfaces through one class. Each instance holds a target object
 * and an integer kind, and each callback method casts target to the one type it needs, so the
 * target given to the constructor must match the callbacks that will be invoked, or a
 * ClassCastException follows. createLoader and onLoadFinished branch on kind: 6 is budget history,
 * 1 is expenses by location, and anything else is notifications. Both calls on one instance must
 * therefore see the same kind. The two weak maps in the companion object are the only state shared
 * across instances; for each coordinator layout they hold the last insets it got and whether it
 * draws the status bar.
 */
package app.callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.database.Cursor
import android.graphics.Region
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.impl.WorkDatabase
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.r1_2
import com.google.android.gms.internal.play_billing.u_2
import com.google.android.material.shape.AdjustedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.garlalio.android.expensoor.activities.budget.details.BudgetHistoryActivity
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity
import com.garlalio.android.expensoor.activities.location.ExpensesByLocationActivity
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity
import com.garlalio.android.expensoor.activities.overview.NotificationsFragment
import com.garlalio.android.expensoor.activities.settings.PasscodeActivity
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView
import logging.AppLog
import app.accountsdrawer.BaseDrawerPagerFragment
import app.accountsdrawer.DrawerCallback
import app.accountsdrawer.TimeSpanFilterFragment
import app.auth.AuthWebDialog
import app.banks.BankDataSource
import app.barcode.DecoderFactory
import app.billing.BillingCallbacks
import bits.BitGrid
import app.util.ErrorCodeMapper
import app.common.DelayedAction
import app.common.SettingsProvider
import app.database.BudgetsContract
import app.database.NotificationsContract
import app.dialog.InputListener
import app.entries2.EntriesFragment
import app.entries2.EntriesListFragment
import callbacks.OnTextResultListener
import callbacks.OnValuesChangedListener
import behavior.PurchaseIntents
import app.errors.ErrorDialogListener
import app.firebase.installations.CrashReporter
import app.firebase.installations.TaskWaiter
import app.firebase.installations.UncaughtExceptionTask
import app.ui.compat.ResourceHolder
import app.horizontallist.ItemSelectionListener
import horizontallist.ListItem
import app.linearcodes.LinearCodeWriter
import app.loading.LoaderCallbacks
import app.location.LocationSummary
import app.maps.internal.CoroutineUtils
import app.notifications.NotificationItem
import app.notifications.SyncedNotification
import parcels.ParcelHelper
import app.purchases.PurchaseRestoreListener
import app.loader.ContentQuery
import app.loader.ReportLoader
import app.remote.RemotePayload
import app.settings.PasscodeRunnable
import app.tasks.RequestResult
import app.tasks.TaskListener
import app.threads.ThreadChecks
import app.util3.AppUtils
import binder.BinderProxy as RemoteDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.NotificationModel
import ui.NotificationType
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import java.util.regex.Matcher

/**
 * Implements every interface at once, but each override works only for the target type it casts
 * to. An instance therefore answers a single role, and calling a method that belongs to another
 * role throws at the cast.
 */
class CallbackDispatcher : LoaderCallbacks, ItemSelectionListener, OnApplyWindowInsetsListener,
    BillingCallbacks, InputListener, DecoderFactory, AuthWebDialog, TaskListener, OnValuesChangedListener, PurchaseRestoreListener,
    OnTextResultListener, DrawerCallback, ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read only by createLoader and onLoadFinished; every other method ignores it. The
     * constructors fix it to 26 for a matcher, 16 for a remote delegate, 15 for a work database
     * and 3 for a bank data source.
     */
    @JvmField
    val kind: Int

    /**
     * The object every cast below acts on. It is nullable and reassignable, and a null here makes
     * any of those casts throw.
     */
    @JvmField
    var target: Any?

    constructor(target: Any?, kind: Int) {
        // Stores both values as given; nothing checks that the kind fits the target's type.
        this.kind = kind
        this.target = target
    }

    constructor(matcher: Matcher, `input`: String) {
        this.target = matcher
        this.kind = 26
    }

    constructor(i: Int) {
        // Derives the target from the kind: 27 leaves it null, 13 gets the LinearCodeWriter that
        // encode later casts to, and every other value gets an empty Region.
        this.target = when (i) {
            27 -> null
            13 -> LinearCodeWriter(0)
            else -> Region()
        }
        this.kind = i
    }

    /**
     * Backs sendRemoteRequest and setRemoteFlag. requireNonNull makes a null delegate fail here
     * with a NullPointerException rather than at the first transaction.
     */
    constructor(delegate: RemoteDelegate?) {
        this.kind = 16
        kotlin.collections.HashMap<kotlin.Any?, kotlin.Any?>()
        kotlin.collections.HashMap<kotlin.Any?, kotlin.Any?>()
        Objects.requireNonNull(delegate)
        this.target = delegate
    }

    constructor(workDatabase: WorkDatabase) {
        this.target = workDatabase
        this.kind = 15
    }

    constructor(bankDataSource: BankDataSource) {
        this.target = bankDataSource
        this.kind = 3
    }

    /**
     * Relative corner sizes pass through unchanged. Any other size is wrapped with an adjustment
     * of minus half the target drawable's stroke width, so a stroke of 4 gives an adjustment of
     * -2. The target must be a MaterialShapeDrawable.
     */
    fun wrapDecoder(decoder: CornerSize): CornerSize {
        if (decoder is RelativeCornerSize) {
            return decoder
        }
        return AdjustedCornerSize(-(target as MaterialShapeDrawable).strokeWidth / 2f, decoder)
    }

    fun releaseResources() {
        (target as ResourceHolder).javaClass
    }

    /**
     * Writes the entered text into the budget amount field, passing true as setValue's second
     * argument. The ranges bundle is not read, and the result is true on every call.
     */
    override fun onInput(text: String?, ranges: Bundle?): Boolean {
        (target as EditBudgetActivity).binding.amountInput.setValue(text, true)
        return true
    }

    /**
     * The loaded list is not passed on; only the activity's showProducts runs.
     */
    override fun onPurchasesLoaded(productDetailsList: List<*>) {
        val b1 = target as UpgradeToMediciActivity
        b1.showProducts()
    }

    /**
     * Forwards the billing response code and the result extras to the receiver carried by the
     * launching intent, if there is one. It logs when the dialog did not end cleanly and then
     * finishes the activity in every case.
     */
    override fun onActivityResult(result: ActivityResult) {
        val b1 = target as ProxyBillingActivityV2
        val data = result.data
        val responseCode = u_2.e(data, "ProxyBillingActivityV2").responseCode
        val receiver: android.os.ResultReceiver? = b1.intent.getParcelableExtra("external_payment_dialog_result_receiver")
        // The receiver is optional, and a missing extra simply skips the send. data?.extras sends
        // null extras when the result has no intent.
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        val resultCode = result.resultCode
        // -1 is Activity.RESULT_OK. A cancelled dialog (resultCode 0) or any non-zero billing code
        // leads to the log line, but not to a different outcome.
        if (resultCode != -1 || responseCode != 0) {
            u_2.h("ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode)
        }
        b1.finish()
    }

    override fun onResult(path: String) {
        val b1 = target as EntryDetailsActivity
        // The details screen is started only for a different entry id, so picking the entry
        // already shown starts nothing.
        if (b1.entry.localId != path) {
            b1.startActivity(EntryDetailsActivity.createIntent(b1, path))
        }
    }

    /**
     * Only purchaseState 1 grants access. That path queues the purchase request, acknowledges the
     * purchase if needed and marks the user as subscribed. State 2 only logs a warning, and any
     * other state does nothing.
     */
    override fun onPurchaseRestored(purchase: Purchase) {
        val b1 = target as UpgradeToMediciActivity
        val log = AppLog.tree
        log.info("Billing onSubscriptionPurchased purchase:" + purchase)
        if (purchase.purchaseState == 1) {
            // Only the first product id is queued, together with the raw JSON and the signature.
            // An empty product list makes first() throw NoSuchElementException.
            b1.filterSettings.queuePurchaseRequest(purchase.products.first() as String, purchase.originalJson, purchase.signature)
            if (!purchase.isAcknowledged) {
                val billingManager = b1.billingManager
                // Acknowledging is skipped for purchases that are already acknowledged; the !!
                // throws if the activity has no billing manager yet.
                billingManager!!.acknowledgePurchase(purchase)
            }
            UpgradeToMediciActivity.onSubscribed(b1)
            return
        }
        if (purchase.purchaseState == 2) {
            log.warn("PurchaseState is pending, so we can't grant user access to pro/medici features yet")
        }
    }

    override fun onProgressChanged(i: Int, f1: Float) {
    }

    override fun onItemSelected(item: ListItem) {
        val id = item.id
        val b1 = target as HorizontalListView
        val selectedIds = b1.selectedIds
        if (item.selectable) {
            // -1 < indexOf is a membership test, because indexOf gives -1 when the id is absent. A
            // present id is deselected, and an absent one is selected through selectItem.
            if (-1 < selectedIds.indexOf(id)) {
                val selectedItem = b1.findItem(id)
                if (selectedItem != null) {
                    selectedItem.selected = false
                    val textView = selectedItem.textView
                    if (textView != null) {
                        textView.isSelected = false
                    }
                }
                if (-1 < selectedIds.indexOf(id)) {
                    selectedIds.remove(id)
                    // Removing the id from selectedIds comes before updateSelection(true), so the
                    // refresh sees the reduced selection.
                    b1.updateSelection(true)
                }
            }
            else {
                b1.selectItem(item, true, true)
            }
            // The outer listener hears about every toggle of a selectable item, whether it
            // selected or deselected it.
            val listener = b1.selectionListener
            if (listener != null) {
                listener.onItemSelected(item)
            }
            return
        }
        // Non-selectable items change no selection; they only fire the click listener.
        b1.clickListener.onItemClick()
    }

    /**
     * Counts the latch down once for each completed task, so a thread waiting on it wakes after as
     * many completions as the latch started with. The result itself is not read.
     */
    override fun onComplete(task: RequestResult) {
        (target as CountDownLatch).countDown()
    }

    override fun onConnectionStateChanged(i: Int) {
    }

    override fun onBillingSetupChanged(i: Int) {
    }

    override fun onBillingError(i: Int) {
        // Logs the response code before handing the activity and the code on.
        AppLog.tree.warn("Billing onBillingError responseCode:" + i)
        val b1 = target as UpgradeToMediciActivity
        r1_2.T(b1, b1, i)
    }

    override fun onSetupFinished() {
        val b1 = target as UpgradeToMediciActivity
        // If billing setup finishes while a purchase is still queued in the filter settings, the
        // user is treated as subscribed straight away.
        if (b1.filterSettings.hasQueuedPurchase()) {
            UpgradeToMediciActivity.onSubscribed(b1)
        }
    }

    /**
     * Holds the reporter's lock for the whole call, so concurrent uncaught exceptions are handled
     * one at a time. The report task runs on the common worker while this thread blocks until it
     * ends. A timeout and any other exception are both logged, so neither escapes the handler.
     */
    fun onUncaughtException(settingsProvider: SettingsProvider, thread: Thread, throwable: Throwable) {
        val reporter = target as CrashReporter
        synchronized(reporter) {
            val message = "Handling uncaught exception \"" + throwable + "\" from thread " + thread.name
            // Priority 3 is Log.DEBUG. The message is always built, but it is printed only when
            // debug logging is enabled for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            ThreadChecks.checkThread()
            // The time is taken before the task is submitted, so the task gets the moment of
            // handling rather than the moment the worker starts.
            val currentTimeMillis = System.currentTimeMillis()
            val task = reporter.workers.commonWorker.submit(
                UncaughtExceptionTask(reporter, currentTimeMillis, throwable, thread, settingsProvider))
            try {
                TaskWaiter.await(task)
            }
            catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            }
            catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /** Pull to refresh on the entries lists (kind 23): the same sync as onRequestSignIn. */
    override fun onRefresh() = onRequestSignIn()

    /**
     * Starts a sync for the fragment's activity and presenter, passing a new ErrorDialogListener
     * of kind 7 that wraps this dispatcher. requireActivity throws IllegalStateException when the
     * fragment is not attached.
     */
    override fun onRequestSignIn() {
        val b1 = target as EntriesFragment
        val errorListener = ErrorDialogListener(this, 7)
        AppUtils.enqueueSyncRequests(b1.requireActivity(), b1.presenter, errorListener)
    }

    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        // Only format 15 is accepted. A zero is prepended and the text goes to the writer with
        // format 8, so the 12-digit input 036000291452 becomes 0036000291452. A null contents
        // becomes the text "0null".
        if (format == 15) {
            return (target as LinearCodeWriter).encode("0" + contents, 8, hints)
        }
        // Any other format throws. The message looks the format up as a 1-based index into
        // BarcodeFormat, and getOrNull prints null for an index outside the enum.
        throw IllegalArgumentException("Can only encode UPC-A, but got " + com.google.zxing.BarcodeFormat.values().getOrNull(format - 1))
    }

    /**
     * Writes the payload into a parcel obtained from the delegate, sends it with code 91, reads
     * one int from the reply and then recycles the reply. A RemoteException is rethrown unchecked,
     * so callers need no checked handling.
     */
    fun sendRemoteRequest(payload: RemotePayload) {
        try {
            val delegate = target as RemoteDelegate
            val data = delegate.obtainData()
            ParcelHelper.writeValue(data, payload)
            val reply = delegate.transact(data, 91)
            reply.readInt()
            reply.recycle()
        }
        catch (ex: RemoteException) {
            throw app.core.UncheckedException(ex)
        }
    }

    override fun createLoader(): ReportLoader {
        when (kind) {
            6 -> {
                val budget = (target as BudgetHistoryActivity).budget
                // A budget with an empty parentId is the root of its series, so its own id is
                // used. The query then matches the root row and all its children. Example: a root
                // r at iteration 5 matches rows whose parent or _id is r and whose
                // recurrenceIteration is below 5, newest first.
                val id = if (budget.parentId.isEmpty()) budget.localId else budget.parentId
                val budgetsContentQuery: ReportLoader = ContentQuery(budget.appContext, BudgetsContract.CONTENT_URI, "(parent = ? OR _id = ?) AND recurrenceIteration < ?", "recurrenceIteration DESC", null, arrayOf(id, id, budget.recurrence.iteration.toString()))
                // Loading starts before the loader is returned, so results can arrive as soon as
                // the caller holds it.
                budgetsContentQuery.startLoading()
                return budgetsContentQuery
            }

            1 -> {
                val b1 = target as ExpensesByLocationActivity
                // The location loader is built for the activity's date range and current user,
                // with -1 as its first argument.
                return LocationSummary(b1).createLocationLoader(-1, b1.dateRange, b1.sessionManager.currentUser)
            }
        }
        // Any kind other than 6 or 1 lands here: undeleted notifications, newest date first, with
        // no selection arguments.
        val query: ReportLoader = ContentQuery((target as NotificationsFragment).activity, NotificationsContract.CONTENT_URI, "deleted = 0", "datetime(date) DESC", null, arrayOf<String>())
        query.startLoading()
        return query
    }

    /**
     * Follows the same kind branches as createLoader, because data is cast to what that branch's
     * loader produces.
     */
    override fun onLoadFinished(data: Any?) {
        when (kind) {
            6 -> {
                val b1 = target as BudgetHistoryActivity
                // A null cursor is handed to readList as it is. The new list replaces the
                // adapter's items whole.
                val list = b1.budget.readList(data as Cursor?)
                val historyAdapter = b1.adapter
                historyAdapter.items = list
                historyAdapter.notifyDataSetChanged()
                return
            }

            1 -> {
                val cursor = data as Cursor
                // Kind 1 requires a non-null cursor. It is rewound to before the first row so that
                // readLocations reads from the start, even if the cursor was read before.
                cursor.moveToPosition(-1)
                val b2 = target as ExpensesByLocationActivity
                val locationSummary = LocationSummary(b2)
                val locationsAdapter = b2.locationsAdapter
                locationsAdapter.sections = locationSummary.readLocations(cursor, b2.dateRange, true)
                locationsAdapter.notifyDataSetChanged()
                return
            }
        }
        val b3 = target as NotificationsFragment
        // If the fragment is no longer added when loading ends, the result is dropped entirely.
        if (b3.isAdded()) {
            val list = NotificationModel(b3.activity).readList(data as Cursor?)
            val notificationsAdapter = b3.notificationsAdapter
            val currentItems = notificationsAdapter.items
            val count: Int = currentItems.size
            // Close the cursors held by the items that are about to be replaced.
            run {
                var index: Int = 0
                while (index < count) {
                    val item = currentItems.get(index) as NotificationItem
                    if (item is SyncedNotification) {
                        item.cursor.close()
                    }
                    index = index + 1
                }
            }
            // ENTRY and BUDGET models become SyncedNotifications, built with 1 and 0 respectively,
            // that own a cursor. One whose cursor has no rows is closed and dropped. Every other
            // type, including any not listed, becomes a plain NotificationItem.
            val arrayList = ArrayList<NotificationItem>()
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val model = iterator.next() as NotificationModel
                if (model.type == NotificationType.ENTRY) {
                    val item = SyncedNotification(notificationsAdapter, model, 1)
                    if (item.cursor.count != 0) {
                        arrayList.add(item)
                    }
                    else {
                        item.cursor.close()
                    }
                }
                else if (model.type == NotificationType.BUDGET) {
                    val item = SyncedNotification(notificationsAdapter, model, 0)
                    if (item.cursor.count != 0) {
                        arrayList.add(item)
                    }
                    else {
                        item.cursor.close()
                    }
                }
                else if (model.type == NotificationType.BALANCE) {
                    arrayList.add(NotificationItem(model))
                }
                else if (model.type == NotificationType.CONNECTION) {
                    arrayList.add(NotificationItem(model))
                }
                else if (model.type == NotificationType.NEWS) {
                    arrayList.add(NotificationItem(model))
                }
                else if (model.type == NotificationType.ADD_ENTRY) {
                    arrayList.add(NotificationItem(model))
                }
                else if (model.type == NotificationType.ADD_BUDGET) {
                    arrayList.add(NotificationItem(model))
                }
                else if (model.type == NotificationType.UPGRADE) {
                    arrayList.add(NotificationItem(model))
                }
                else if (model.type == NotificationType.CONNECTIONS) {
                    arrayList.add(NotificationItem(model))
                }
                else {
                    arrayList.add(NotificationItem(model))
                }
            }
            notificationsAdapter.items = arrayList
            notificationsAdapter.notifyDataSetChanged()
            // The counter shows how many models were read. This can exceed the adapter's size when
            // empty synced notifications were dropped.
            b3.counterView.setText(list.size.toString())
            val view: View? = b3.getView()
            if (view != null) {
                // The view stays VISIBLE (0) when any model was read and becomes GONE (8) when
                // none were.
                var visibility: Int = 0
                if (list.size != 0) {
                }
                else {
                    visibility = 8
                }
                view.setVisibility(visibility)
            }
        }
    }

    /**
     * Key code 0 (after mapping) adds a digit and 1 deletes the last one; other values do nothing.
     * A full code of four digits is judged by the activity's mode.
     */
    fun onPasscodeKey(i: Int, integer: Int?) {
        val b1 = target as PasscodeActivity
        when (ErrorCodeMapper.ordinalOf(i)) {
            0 -> {
                // At most four digits are kept. Until the fourth arrives, only the dots are
                // redrawn.
                if (4 > b1.digits.size) {
                    b1.digits.add(integer.toString())
                }
                if (b1.digits.size != 4) {
                    b1.updateDots()
                    return
                }
                // Each mode redraws the dots, locks the keypad and posts its next step 100 ms
                // later, so the last dot is visible before anything moves on. Mode 0 posts step 2
                // without any check.
                when (b1.mode.ordinal) {
                    0 -> {
                        b1.updateDots()
                        b1.lockKeypad()
                        Handler().postDelayed(PasscodeRunnable(b1, 2), 100L)
                    }

                    1 -> {
                        val string = PasscodeActivity.join(b1.digits)
                        // Mode 1 compares the plain joined digits with firstPasscode, whereas
                        // modes 2 and 3 compare a hash with the stored setting.
                        if (string == b1.firstPasscode) {
                            b1.verified = true
                            b1.updateDots()
                            b1.lockKeypad()
                            Handler().postDelayed(DelayedAction(23, b1, string, false), 100L)
                        }
                        else {
                            b1.updateDots()
                            b1.lockKeypad()
                            Handler().postDelayed(PasscodeRunnable(b1, 3), 100L)
                        }
                    }

                    2 -> {
                        val str: String = CoroutineUtils.hash(PasscodeActivity.join(b1.digits))
                        val h: String?
                        val json = b1.sessionManager.currentUser.settings
                        // A missing passcode setting gives null, which no hash equals. In that
                        // case every attempt fails and posts step 5.
                        if (json.get("passcode") != null) {
                            h = json.get("passcode").asString
                        }
                        else {
                            h = null
                        }
                        if (str == h) {
                            b1.verified = true
                            b1.updateDots()
                            b1.lockKeypad()
                            Handler().postDelayed(PasscodeRunnable(b1, 4), 100L)
                        }
                        else {
                            // Only modes 2 and 3 signal failure feedback on a mismatch; a mode 1
                            // mismatch just posts step 3.
                            b1.feedback.signalFailure()
                            b1.updateDots()
                            b1.lockKeypad()
                            Handler().postDelayed(PasscodeRunnable(b1, 5), 100L)
                        }
                    }
                    3 -> {
                        val str1: String = CoroutineUtils.hash(PasscodeActivity.join(b1.digits))
                        val h1: String?
                        val json = b1.sessionManager.currentUser.settings
                        if (json.get("passcode") != null) {
                            h1 = json.get("passcode").asString
                        }
                        else {
                            h1 = null
                        }
                        // Mode 3 repeats mode 2's check but posts steps 0 on a match and 1 on a
                        // mismatch.
                        if (str1 == h1) {
                            b1.verified = true
                            b1.updateDots()
                            b1.lockKeypad()
                            Handler().postDelayed(PasscodeRunnable(b1, 0), 100L)
                        }
                        else {
                            b1.feedback.signalFailure()
                            b1.updateDots()
                            b1.lockKeypad()
                            Handler().postDelayed(PasscodeRunnable(b1, 1), 100L)
                        }
                    }
                }
            }

            1 -> {
                // Delete on an empty code does nothing.
                if (b1.digits.isNotEmpty()) {
                    b1.digits.removeAt(b1.digits.size - 1)
                    b1.updateDots()
                }
            }
        }
    }

    /**
     * Takes both pager fragments out of edit mode before switching to tab 1. If either tag finds
     * no fragment, the cast throws.
     */
    override fun onUpdate() {
        val b1 = target as TimeSpanFilterFragment
        (b1.getChildFragmentManager().findFragmentByTag("months_view_pager") as BaseDrawerPagerFragment<*>).setEditMode(false)
        (b1.getChildFragmentManager().findFragmentByTag("custom_time_span_view_pager") as BaseDrawerPagerFragment<*>).setEditMode(false)
        b1.showTab(1)
    }

    override fun onApplyWindowInsets(v: View, systemWindInsets: WindowInsetsCompat): WindowInsetsCompat {
        val b1 = target as CoordinatorLayout
        // On the first call the map gives null, which never equals real insets, so the first
        // dispatch always runs. After that, repeated identical insets skip all work, including the
        // relayout.
        if (!Objects.equals(LAST_INSETS[b1], systemWindInsets)) {
            LAST_INSETS[b1] = systemWindInsets
            val hasTopInset = systemWindInsets.systemWindowInsetTop > 0
            DRAWS_STATUS_BAR[b1] = hasTopInset
            // The layout skips drawing only when there is no top inset and no background. A
            // positive top inset, such as 24, marks it as drawing the status bar.
            b1.setWillNotDraw(!hasTopInset && b1.getBackground() == null)
            if (!systemWindInsets.isConsumed) {
                // Looks for a child that fits system windows and has a behavior attached.
                val childCount = b1.getChildCount()
                for (i in 0 until childCount) {
                    val childView: View = b1.getChildAt(i)
                    if (childView.fitsSystemWindows && (childView.layoutParams as CoordinatorLayout.LayoutParams).behavior != null
                            && systemWindInsets.isConsumed) {
                        break
                    }
                }
            }
            b1.requestLayout()
        }
        // The insets are returned unchanged, so this listener consumes nothing.
        return systemWindInsets
    }

    suspend fun loadAsync(resultUri: String): Any {
        // The loading lambda runs on the IO dispatcher.
        @Suppress("UNCHECKED_CAST")
        val block = androidx.lifecycle.s_2(this, resultUri, null, 13) as suspend CoroutineScope.() -> Any
        // The call returns whatever the block produces, and the caller resumes on its own
        // dispatcher afterwards.
        return withContext(Dispatchers.IO, block)
    }

    override fun onValuesChanged(i: Int, isFromUser: Boolean, j: Int) {
        val b1 = target as EntriesListFragment
        // Nothing is refreshed until the entries adapter exists.
        if (b1.entriesAdapter != null) {
            // Changes from the user animate the row at j + 1. Other changes are offset by the section's
            // start: a start of 10 and j = 2 give position 13.
            if (isFromUser) {
                val position: Int = j + 1
                val items = PurchaseIntents.buildItems(isFromUser, b1.entriesList, b1.stickyHeaders, position)
                // The built items go as the change payload for that single position, so only that
                // row rebinds.
                b1.stickyHeaders.adapter.notifyItemChanged(position, items)
                return
            }
            val position: Int = b1.stickyHeaders.adapter.startPosition(i) + j + 1
            val items = PurchaseIntents.buildItems(isFromUser, b1.entriesList, b1.stickyHeaders, position)
            b1.stickyHeaders.adapter.notifyItemChanged(position, items)
        }
    }

    /**
     * Encodes the flag as the int 1 or 0 and sends it one-way with code 22, so no reply is read. A
     * RemoteException becomes unchecked, as in sendRemoteRequest.
     */
    fun setRemoteFlag(value: Boolean) {
        val data: android.os.Parcel
        try {
            val delegate = target as RemoteDelegate
            data = delegate.obtainData()
            var i: Int
            if (value) {
                i = 1
            }
            else {
                i = 0
            }
            data.writeInt(i)
            delegate.transactOneway(data, 22)
        }
        catch (ex: RemoteException) {
            throw app.core.UncheckedException(ex)
        }
    }

    companion object {
        // The insets each coordinator layout last got, and whether it then draws the status bar
        // background.
        private val LAST_INSETS = java.util.WeakHashMap<CoordinatorLayout, WindowInsetsCompat>()
        /**
         * Weak keys let a layout be garbage collected once nothing else holds it, and its entries
         * in both maps go with it.
         */
        private val DRAWS_STATUS_BAR = java.util.WeakHashMap<CoordinatorLayout, Boolean>()
    }
}
