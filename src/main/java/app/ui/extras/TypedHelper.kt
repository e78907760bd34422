/*
 * One adapter class that implements many unrelated callback interfaces by casting the object in
 * _target to the type each method needs. A method is only valid on an instance built around that
 * target type; any other target raises ClassCastException. The constructors set _kind and pick or
 * build the target, and onEntryClicked branches on _kind. The methods fall into groups: readers of
 * a notification Bundle, billing, menu and popup hover handling, RecyclerView fling and scroll,
 * child bounds for a layout manager, budget list loading, crash report sending, dialog URI
 * building, and a thread pool.
 */
package app.ui.extras

import android.content.res.Resources
import android.database.Cursor
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.billing.BillingManager
import banks.BankCountryState
import budgetadapters.BudgetAdapter
import budgetitems.BudgetGroupItem
import budget.BudgetItem
import budgetitems.DividerItem
import budgetitems.HeaderItem
import budgetlists.BudgetListBuilder
import app.budgets.BudgetListFragment as BudgetsFragment
import callbacks.RequestCallback
import clicks.EntryClickListener
import common.FlagRunnable
import common.ItemClickListener
import compat.CompatDelegate
import compat.PanelState
import countries.CountryListState
import crashlytics.CrashController
import crashlytics.CrashReportTask
import descriptors.Descriptor
import diagnostics.ErrorReporter
import app.entries2.EntriesListFragment as EntriesFragment
import app.entries2.EntriesListFragment2 as EntriesSearchFragment
import app.pdf.DateFormats
import functions.Mapper
import gif.HeaderParser
import grouping.BudgetGrouper
import labels.LabelTextSource
import listeners.RequestListener
import lists.BoundsCallback
import androidx.recyclerview.widget.RecyclerView.LayoutParams as ItemLayoutParams
import androidx.recyclerview.widget.RecyclerView.LayoutManager as ListLayoutManager
import loaders.DataLoader
import app.loading.LoaderCallbacks as LoaderProvider
import logging.AppLog
import app.callback2.MapReadyCallback as MapLoader
import menu.CascadingPopup
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import android.view.MenuItem as MenuItemModel
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import menu.PopupInfo
import app.budgets.BudgetListFragment as BudgetsOverviewFragment
import pickers.PickerState
import com.android.billingclient.api.BillingResult as BillingResponse
import com.android.billingclient.api.PurchasesUpdatedListener
import app.time.DateValue
import requests.RequestHandle
import runners.DelayedAction
import schema.SchemaKey
import sdk.SdkConfig
import settings.AppSettings
import sharing.DialogAction
import sharing.UriUtils
import com.google.android.gms.tasks.Tasks as TaskHelpers
import com.google.android.gms.tasks.Task as PendingTask
import tasks.SuccessListener
import tasks.TaskContinuation
import threads.WorkerThreadFactory
import ui.BudgetRecord as BudgetModel
import android.view.ViewConfiguration
import androidx.core.view.ViewConfigurationCompat
import values.StringReceiver
import widget.FlingTarget
import androidx.appcompat.widget.MenuItemHoverListener as MenuHoverListener

import com.android.billingclient.api.Purchase
import com.google.android.gms.maps.model.LatLng
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity
import com.garlalio.android.expensoor.activities.location.ExpensesByLocationActivity
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView
import com.telbelia.api.rest.model.BankInstitutionCountry

import java.util.ArrayDeque
import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONArray
import org.json.JSONException

class TypedHelper : ResultListener, MenuCallback, Mapper, SuccessListener, LabelTextSource,
    StringReceiver, BoundsCallback, EntryClickListener, ItemClickListener, RequestCallback,
    LoaderProvider, MenuHoverListener, FlingTarget, TaskContinuation, PurchasesUpdatedListener {

    /**
     * Each constructor sets this: 11, 21, 25 and 26 come from the specialized constructors, and
     * onEntryClicked tests for 3 and 27.
     */
    @JvmField
    val _kind: Int

    /**
     * The single object every method casts; its type must match the interface method being called.
     */
    @JvmField
    var _target: Any? = null

    constructor(target: Any?, kind: Int) {
        _kind = kind
        _target = target
    }

    companion object {
        // The notification flag may be stored under the short or the long key prefix
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            // The value must be the exact string "1". The short key is checked first, then the
            // same key with "gcm.n." rewritten to "gcm.notification.".
            return "1" == bundle.getString("gcm.n.e")
                || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripPrefix(key: String): String {
            // Removes the six-character "gcm.n." prefix, so "gcm.n.title" becomes "title"; other
            // keys are returned unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }

    /**
     * Requires a Bundle target. The long-prefix key is used only when the short key is absent and
     * the long one is present. For example, a missing "gcm.n.body" with "gcm.notification.body"
     * set returns the latter's value; otherwise a missing key yields null.
     */
    fun getString(key: String): String? {
        val bundle = _target as Bundle
        var lookupKey = key
        if (!bundle.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val altKey: String = if (!lookupKey.startsWith("gcm.n.")) {
                lookupKey
            } else {
                lookupKey.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(altKey)) {
                lookupKey = altKey
            }
        }
        return bundle.getString(lookupKey)
    }

    /**
     * Response code 0 is the Play Billing OK code and 1 is USER_CANCELED. On OK, only purchases
     * whose products include the pending product's id reach onPurchaseRestored. A cancel is
     * silent, and every other code goes to onBillingError.
     */
    override fun onPurchasesUpdated(result: BillingResponse, purchases: List<Purchase>?) {
        val manager = _target as BillingManager
        val listener = manager.listener
        AppLog.instance.debug("Billing onPurchasesUpdated responseCode:" + result.responseCode)
        val responseCode = result.responseCode
        if (responseCode == 0) {
            if (purchases != null) {
                for (purchase in purchases as List<Purchase>) {
                    if (manager.pendingProduct != null && purchase.products.contains(manager.pendingProduct!!.productDetails.productId)) {
                        listener.onPurchaseRestored(purchase)
                    }
                }
            }
            return
        }
        if (responseCode == 1) {
            return
        }
        listener.onBillingError(responseCode)
    }

    // Copy of the params that keeps only analytics keys and the sender
    fun getAnalyticsParams(): Bundle {
        val source = _target as Bundle
        val bundle = Bundle(source)
        // Keys are read from the source while removals go to the copy, so the set being iterated
        // is never modified.
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * Clears the parser's data and header before returning it to the deque pool. It is
     * synchronized because the pool deque is shared.
     */
    @Synchronized
    fun release(parser: HeaderParser) {
        parser.data = null
        parser.header = null
        (_target as ArrayDeque<Any?>).offer(parser)
    }

    /**
     * A submenu's close is resolved to its root menu's panel. The panel is matched by identity in
     * the delegate's panel array, and null slots are skipped.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        val delegate = _target as CompatDelegate
        var closingMenu = menu
        val rootMenu = menu.rootMenu
        val isSubMenu = rootMenu !== menu
        if (isSubMenu) {
            closingMenu = rootMenu
        }
        val panels = delegate.panels
        val count = panels?.size ?: 0
        var panel: PanelState? = null
        for (i in 0 until count) {
            val candidate = panels!![i]
            if (candidate != null && candidate.menu === closingMenu) {
                panel = candidate
                break
            }
        }
        if (panel != null) {
            // For a submenu, the panel-closed callback receives the root menu and the panel is
            // closed with true; a root menu closes with the caller's allMenusAreClosing flag.
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu)
                delegate.closePanel(panel, true)
                return
            }
            delegate.closePanel(panel, allMenusAreClosing)
        }
    }

    /**
     * Reports whether the stored country code appears in the fetched list. A null list gives found
     * = false and is passed through unchanged.
     */
    override fun apply(o: Any?): Any? {
        val list = o as List<BankInstitutionCountry>?
        val code = (_target as BankCountryState).countryCode
        var found = false
        if (list != null) {
            for (country in list) {
                if (country.code == code) {
                    found = true
                }
            }
        }
        return CountryListState(list, code, found)
    }

    /**
     * Two-level lookup: descriptor selects an inner map, then key selects the value. It returns
     * null when either level is missing.
     */
    fun getCached(descriptor: Descriptor, key: SchemaKey): Any? {
        val map = (_target as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any, Any>?
        val value = map?.get(key)
        if (value == null) {
            return null
        }
        return value
    }

    /**
     * Centers the map on the location only when no markers are shown and a location was returned.
     */
    override fun onSuccess(result: Any?) {
        val location = result as Location?
        val view = (_target as MapLoader).fragment
        if (view.markers.isEmpty() && location != null) {
            view.map.centerOn(LatLng(location.latitude, location.longitude))
        }
    }

    /**
     * The velocity goes to the scrollable axis only, and vertical wins when both axes scroll. With
     * neither axis it returns false without stopping the current scroll.
     */
    override fun startFling(velocity: Float): Boolean {
        val recyclerView = _target as RecyclerView
        val velocityX: Int
        val velocityY: Int
        if (recyclerView.layoutManager!!.canScrollVertically()) {
            velocityY = velocity.toInt()
            velocityX = 0
        } else if (recyclerView.layoutManager!!.canScrollHorizontally()) {
            velocityX = velocity.toInt()
            velocityY = 0
        } else {
            velocityX = 0
            velocityY = 0
        }
        if (velocityX == 0 && velocityY == 0) {
            return false
        }
        // Stops any scroll in progress so the new fling starts from rest.
        recyclerView.stopScroll()
        return recyclerView.fling(velocityX, velocityY)
    }

    /**
     * Right edge of the usable area: width minus right padding, e.g. 1080 - 24 = 1056.
     */
    override fun parentEnd(): Int {
        val manager = _target as ListLayoutManager
        return manager.width - manager.paddingRight
    }

    override fun childStart(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        // The left margin counts as part of the child, e.g. a decorated left of 40 with a margin
        // of 8 gives 32.
        return (_target as ListLayoutManager).getDecoratedLeft(view) - layoutParams.leftMargin
    }

    override fun onItemClicked(item: Any?) {
        // Only BudgetItem and BudgetGroupItem carry an id; any other item, or an empty id, opens
        // nothing.
        val budgetId: String? = if (item is BudgetItem) {
            item.model.localId
        } else if (item is BudgetGroupItem) {
            item.budget.localId
        } else {
            null
        }
        if (!TextUtils.isEmpty(budgetId)) {
            val fragment = _target as BudgetsFragment
            fragment.startActivity(BudgetDetailsActivity.createIntent(fragment.context, budgetId))
        }
    }

    /**
     * Joins labels with ", ", e.g. Food and Travel become "Food, Travel"; no selection gives "".
     */
    override fun labelText(): String {
        val selectedLabels = (_target as HorizontalListView).selectedLabels
        val labels = selectedLabels.toTypedArray()
        val builder = StringBuilder()
        for (i in labels.indices) {
            val label = labels[i]
            if (i > 0) {
                builder.append(", ")
            }
            builder.append(label)
        }
        return builder.toString()
    }

    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        // True for "1" or a case-insensitive "true"; a missing key gives parseBoolean(null), which
        // is false.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Returns null for a missing, empty or unparseable value, e.g. "12" gives 12 and "1.5" logs a
     * warning and gives null.
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    override fun onValueSelected(value: String) {
        (_target as PickerState).selectedValue = value
    }

    /**
     * Queries budgets for the current date within the presenter's timespan, and starts loading
     * before the loader is returned.
     */
    override fun createLoader(): DataLoader {
        val fragment = _target as BudgetsOverviewFragment
        val model = BudgetModel(fragment.activity)
        val from = fragment.presenter.timespan.formatStart()
        val to = fragment.presenter.timespan.formatEnd()
        val loader = model.buildQuery(DateFormats.formatFull(DateValue()), from, to)
        loader.startLoading()
        @Suppress("UNCHECKED_CAST")
        return loader as DataLoader
    }

    /**
     * A missing or empty value gives null; malformed JSON logs a warning and also gives null.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix(key) + ": " + value + ", falling back to default")
                return null
            }
        }
        return null
    }

    override fun onCompleted() {
        // A RequestHandle with no listener is ignored.
        val listener = (_target as RequestHandle).listener as RequestListener?
        listener?.onFinished()
    }

    override fun childAt(index: Int): View? {
        return (_target as ListLayoutManager).getChildAt(index)
    }

    override fun onError(code: Int) {
        // The error is reported before the listener, if any, hears of the failure.
        ErrorReporter.report(code, "error")
        val listener = (_target as RequestHandle).listener as RequestListener?
        listener?.onFailed(code, 3)
    }

    override fun parentStart(): Int {
        return (_target as ListLayoutManager).paddingLeft
    }

    override fun onEntryClicked(entryId: String) {
        // Kind 3 opens from the location activity and kind 27 from the entries fragment; every
        // other kind casts to the search fragment.
        when (_kind) {
            3 -> {
                val activity = _target as ExpensesByLocationActivity
                activity.startActivity(EntryDetailsActivity.createIntent(activity, entryId))
                return
            }
            27 -> {
                val fragment = _target as EntriesFragment
                fragment.startActivity(EntryDetailsActivity.createIntent(fragment.activity, entryId))
                return
            }
            else -> {
                val fragment = _target as EntriesSearchFragment
                fragment.startActivity(EntryDetailsActivity.createIntent(fragment.activity, entryId))
                return
            }
        }
    }

    override fun onLoadFinished(data: Any?) = onResult(data)

    // Builds the budget list from the cursor, one budget per parent
    override fun onResult(result: Any?) {
        // Does nothing once the fragment is detached. The cursor is rewound to -1 so iteration
        // covers every row, whatever its prior position.
        val cursor = result as Cursor
        val fragment = _target as BudgetsOverviewFragment
        if (!fragment.isAdded) {
            return
        }
        val budgets = ArrayList<Any?>()
        cursor.moveToPosition(-1)
        val parentIds = ArrayList<String?>()
        // Keeps only the first row for each "new_parent" value; a null parent is also kept just
        // once, since contains(null) matches it.
        while (cursor.moveToNext()) {
            val parentId = cursor.getString(cursor.getColumnIndex("new_parent"))
            if (parentIds.contains(parentId)) {
                continue
            }
            parentIds.add(parentId)
            val model = BudgetModel(fragment.activity!!.baseContext)
            model.fromCursor(cursor)
            model.modelClass.cast(model)
            budgets.add(model)
        }
        // Final order: built items, then a header with the "other" budgets, then a divider with
        // the inactive budgets. Each extra section is added only if non-empty.
        val items = BudgetListBuilder.buildItems(fragment.activity, budgets, fragment.presenter, fragment.preferences, fragment.actionListener, true, false)
        val grouper = BudgetGrouper(fragment.context, fragment.presenter, fragment.preferences)
        grouper.group(budgets)
        val adapter: BudgetAdapter = fragment.budgetAdapter
        val context = fragment.context
        val allItems = ArrayList<Any?>()
        allItems.addAll(items)
        if (!(grouper.otherBudgets as ArrayList<*>).isEmpty()) {
            val title = context!!.getString(R.string.budget_list_other_title)
            allItems.add(HeaderItem(title))
            allItems.addAll(grouper.otherBudgets as ArrayList<*>)
        }
        if (!(grouper.inactiveBudgets as ArrayList<*>).isEmpty()) {
            allItems.add(DividerItem())
            allItems.addAll(grouper.inactiveBudgets as ArrayList<*>)
        }
        adapter.setItems(allItems)
        val hasBudgets = budgets.size > 0
        // The flag is true when at least one budget was read and is handed over on the UI thread.
        fragment.activity!!.runOnUiThread(FlagRunnable(fragment, hasBudgets, 3))
    }

    override fun childEnd(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return (_target as ListLayoutManager).getDecoratedRight(view) + layoutParams.rightMargin
    }

    override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
        (_target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Clears every pending callback, then finds the hovered menu among the showing menus by
     * identity and returns if it is absent. It posts a delayed action, with the menu as token, 200
     * ms later.
     */
    override fun onItemHoverEnter(menu: MenuModel, item: MenuItemModel) {
        val popup = _target as CascadingPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showingMenus[index] as PopupInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val nextInfo: PopupInfo? = if (index < showingMenus.size) showingMenus[index] as PopupInfo else null
        handler.postAtTime(DelayedAction(this, nextInfo, item, menu, 2), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Returns the negated scaled factor for the scrollable axis, vertical first, or 0 when neither
     * axis scrolls.
     */
    override fun scrollFactor(): Float {
        val recyclerView = _target as RecyclerView
        val factor: Float
        val configuration = ViewConfiguration.get(recyclerView.context)
        if (recyclerView.layoutManager!!.canScrollVertically()) {
            factor = ViewConfigurationCompat.getScaledVerticalScrollFactor(configuration, recyclerView.context)
        } else {
            if (!recyclerView.layoutManager!!.canScrollHorizontally()) {
                return 0.0f
            }
            factor = ViewConfigurationCompat.getScaledHorizontalScrollFactor(configuration, recyclerView.context)
        }
        return -factor
    }

    /**
     * Null settings produce an already completed task with a null result. Otherwise the returned
     * task completes when both the send task and the report upload finish.
     */
    override fun then(o: Any?): PendingTask<*> {
        val settings = o as AppSettings?
        val controller = (_target as CrashReportTask).controller
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return TaskHelpers.forResult(null)
        }
        return TaskHelpers.whenAll(
            Arrays.asList(
                CrashController.startSendTask(controller),
                controller.reportManager.sendReports(null, controller.worker.executor)
            )
        )
    }

    // Resolves a plain value first, then a localized resource with optional format arguments
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        // Falls back to the "_loc_key" sibling, e.g. "gcm.n.title" looks up "gcm.n.title_loc_key".
        val resourceKey = getString(key + "_loc_key")
        if (TextUtils.isEmpty(resourceKey)) {
            return null
        }
        val identifier = resources.getIdentifier(resourceKey, "string", packageName)
        // getIdentifier returns 0 when no string resource has that name.
        if (identifier == 0) {
            Log.w("NotificationParams",
                stripPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.")
            return null
        }
        // Format arguments come from the "_loc_args" JSON array; optString turns each element into
        // a string, and a missing or malformed array means no arguments.
        val array = getJSONArray(key + "_loc_args")
        val args: Array<String?>?
        if (array == null) {
            args = null
        } else {
            val length = array.length()
            val values = arrayOfNulls<String>(length)
            for (i in 0 until length) {
                values[i] = array.optString(i)
            }
            args = values
        }
        if (args == null) {
            return resources.getString(identifier)
        }
        // Too few arguments for the format string logs a warning and yields null.
        try {
            return resources.getString(identifier, *args)
        } catch (e: MissingFormatArgumentException) {
            Log.w("NotificationParams",
                "Missing format argument for " + stripPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.",
                e)
            return null
        }
    }

    /**
     * The window callback is notified only for a root menu, when an action bar exists and the
     * delegate is not destroyed. It always returns true.
     */
    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        val delegate = _target as CompatDelegate
        if (subMenu === subMenu.rootMenu && delegate.hasActionBar) {
            val callback = delegate.window.callback
            if (callback != null && !delegate.destroyed) {
                callback.onMenuOpened(108, subMenu)
            }
        }
        return true
    }

    override fun stopFling() {
        (_target as RecyclerView).stopScroll()
    }

    /**
     * Kind 11 stores a built dialog URI. A null parameters Bundle is replaced with an empty one
     * before building.
     */
    constructor(action: String, parameters: Bundle?) {
        _kind = 11
        var params = parameters
        if (params == null) {
            params = Bundle()
        }
        val actions = DialogAction.values()
        // Names of every DialogAction, used to decide which authority and path the action gets.
        val actionNames = ArrayList<String>(actions.size)
        for (dialogAction in actions) {
            actionNames.add(dialogAction.actionName)
        }
        val uri: Uri
        // Known dialog actions use a fixed authority with path "/dialog/" + action. Others go to
        // the graph domain.
        if (actionNames.contains(action)) {
            uri = UriUtils.buildUri(String.format("%s", "fb.gg"), "/dialog/" + action, params)
        } else {
            uri = UriUtils.buildUri(UriUtils.dialogAuthority(), SdkConfig.graphDomain() + "/dialog/" + action, params)
        }
        _target = uri
    }

    /**
     * Kind 26 keeps its own Bundle copy, so later additions or removals on the caller's Bundle do
     * not affect lookups.
     */
    constructor(bundle: Bundle) {
        _kind = 26
        _target = Bundle(bundle)
    }

    constructor(kind: Int) {
        _kind = kind
        // Kind 7 gets a concurrent map (used by getCached), 8 a counter, 15 no target, 17 a list,
        // and any other kind an empty deque (used as the release pool).
        when (kind) {
            7 -> _target = ConcurrentHashMap<Any, Any>(16)
            8 -> _target = AtomicInteger(0)
            15 -> {}
            17 -> _target = ArrayList<Any?>()
            else -> _target = ArrayDeque<Any?>(0)
        }
    }

    /**
     * Kind 25 holds the crash report task whose controller then() uses.
     */
    constructor(task: CrashReportTask, name: String) {
        _kind = 25
        _target = task
    }

    constructor(threadFactory: WorkerThreadFactory) {
        _kind = 21
        // There are no core threads and no thread limit. The synchronous queue hands each task
        // straight to an idle thread or creates a new one, and threads idle for 60 seconds end.
        _target = ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            threadFactory)
    }
}
