/*
 * Acts as a multi-purpose callback: the int a_3 set by a constructor picks the branch in methods
 * that have several, and b holds the object each method works on, cast without checks to the type
 * that method expects. The loader pair l and r shares branch codes. l builds a query for kind 7
 * (one budget), kind 20 (category sums for an entries list) or any other kind (non-deleted
 * accounts). r then turns the matching cursor into state on the same owner. Other methods forward
 * menu, billing, button and error events, adjust a transform owned by an hd.h_2, or keep
 * RecyclerView holder positions in step with inserts, moves and changes.
 */
package j

import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.os.Build
import android.util.Log
import android.view.MenuItem

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.ProxyBillingActivityV2
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity
import com.garlalio.android.expensoor.activities.settings.PasscodeActivity
import com.garlalio.android.expensoor.activities.welcome.LogInActivity
import com.garlalio.android.expensoor.widgets.AddWithSwipeButton

import app.accountsdrawer.AccountOption
import app.accountsdrawer.AllAccountsOption
import app.accountsdrawer.CustomOption
import app.accountsdrawer.FilterPagerAdapter
import app.accountsdrawer.FilterPagerFragment
import app.entries2.EntriesBrowserFragment
import app.entries2.EntriesListFragment
import app.entries2.FilterValues

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean


class g0_2 : p.j_2, cl.b_2, l7.a, g5.a, gj.h_2, ik.b_2, app.dispatch.TutorialStepListener, qj.i_2, g.b_2, uj.j_2 {
    /**
     * Stores only the kind and leaves b null, so this form suits only methods that never read b,
     * such as the kind-0 branch of q.
     */
    constructor(kind: Int, flag: Boolean) {
        this.a_3 = kind
    }

    /**
     * General form: b receives whatever delegate the kind's branches cast it to, for example an
     * ActionMenuView for the non-zero branches of q and c.
     */
    constructor(delegate: Any?, kind: Int) {
        this.a_3 = kind
        this.b = delegate
    }

    /**
     * Fixes the kind at 1 and keeps the account data source in b.
     */
    constructor(accountDataSource: ci.b_2) {
        this.a_3 = 1
        this.b = accountDataSource
    }

    /**
     * Fixes the kind at 16 and wraps the flag in an AtomicBoolean held in b.
     */
    constructor(value: Boolean) {
        this.a_3 = 16
        this.b = AtomicBoolean(value)
    }
    /**
     * Kinds 9, 19 and 25 get their own container in b. Every other kind gets app.bank.ComposerRuntime.r(false).
     */
    constructor(kind: Int) {
        this.a_3 = kind
        when (kind) {
            9 -> this.b = ConcurrentHashMap<Any, Any>()
            19 -> this.b = LinkedHashSet<Any>()
            25 -> {
                this.b = if (Build.VERSION.SDK_INT >= 28) {
                    rc.n_2(4)
                } else {
                    qo.h_2(5)
                }
            }
            else -> this.b = app.bank.ComposerRuntime.r(false)
        }
    }

    /**
     * Branch selector read by r, l, q and c; fixed at construction.
     */
    @JvmField
    val a_3: Int
    /**
     * Delegate or container; its runtime type must match the cast in whichever method is called,
     * or a ClassCastException follows.
     */
    @JvmField
    var b: Any? = null


    override fun r(o: Any?) {
        when(a_3) {
            7 -> {
                val cursor = o as Cursor
                val obj = b as BudgetDetailsActivity

                // A fresh ui.j_2 bound to the activity is filled from the first row; an empty
                // cursor instead clears its i flag.
                val budget = ui.j_2(obj)
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    budget.B(cursor)
                } else {
                    budget.i = false
                }

                // The result of casting through k_2 becomes the activity's current budget before
                // any loader is touched.
                obj.L = budget.k_2.cast(budget) as ui.j_2
                com.garlalio.android.expensoor.R(obj.L)

                // When U() is false, loader 1 gets a() and is then restarted through c with
                // obj.h0, U runs with the loaded budget, and loader 2 is restarted with an o6.u_2
                // built on that same budget.
                if (!obj.L.U()) {
                    obj.supportLoaderManager.a(1)
                    obj.supportLoaderManager.c(1, obj.h0)
                    val loadedBudget = obj.L
                    obj.U(loadedBudget)

                    obj.supportLoaderManager.a(2)
                    obj.supportLoaderManager.c(2, o6.u_2(17, obj, loadedBudget, false))

                } else {
                    // When U() holds, loaders 1 and 2 both get a() and neither is restarted.
                    obj.supportLoaderManager.a(1)
                    obj.supportLoaderManager.a(2)
                }
            }
            20 -> {

                val cursel = o as Cursor
                val obj = b as EntriesListFragment

                // Rewinding to before the first row lets the moveToNext loop read every row even
                // if the cursor was read earlier; an empty cursor leaves values empty.
                cursel.moveToPosition(-1)
                val values = ArrayList<FilterValues>()
                // Column indexes are looked up once, outside the row loop.
                val iCategoryID = cursel.getColumnIndex("categoryID")
                val iCategoryName = cursel.getColumnIndex("categoryName")
                val iCategoryIncome = cursel.getColumnIndex("sumAmountMain")
                while (cursel.moveToNext()) {
                    val categoryID = cursel.getString(iCategoryID)
                    val categoryName = cursel.getString(iCategoryName)
                    val categoryIncome = cursel.getString(iCategoryIncome)
                    val value = FilterValues()
                    // Each entry starts with d at zero; the category sum is kept as the string in
                    // c.
                    value.d = BigDecimal.ZERO
                    value.a = categoryID
                    value.b = categoryName
                    value.c = categoryIncome
                    values.add(value)
                }
                val filter = r4.e_2(
                    this,
                    1
                )

                obj.y()
                // obj.y() runs before the new sorting settings are installed; the ag.c_2 ends up
                // with 0 in b, values in c and an empty list in d, and is used together with
                // filter by EntriesListFragment.s.
                val sortingSettings = ag.c_2(9, false)
                sortingSettings.b = 0
                sortingSettings.c = ArrayList<Any?>()
                sortingSettings.d = ArrayList<Any?>()
                obj.H = sortingSettings
                sortingSettings.c = values
                EntriesListFragment.s(obj, filter)
            }
            else -> {
                val cursor = o as Cursor
                val fragment = b as FilterPagerFragment
                // Work happens only while the fragment is added, which is when activity!! is
                // expected to be non-null.
                if (fragment.isAdded) {
                    val accounts = ui.c_2(fragment.activity!!.baseContext)
                        .E(cursor)
                    // Accounts are sorted with the b6.b_2(18) comparator before options are built,
                    // so the page order follows that comparator.
                    Collections.sort(accounts, b6.b_2(18))
                    val adapter = fragment.l as FilterPagerAdapter
                    val context = adapter.d
                    val values = ArrayList<Any>()
                    for (account in accounts) {
                        values.add(
                            AccountOption(
                                context,
                                account as ui.c_2
                            )
                        )
                    }
                    // adapter.k is the same list as values, so both additions land in one list:
                    // one AccountOption per account, then CustomOption, then AllAccountsOption
                    // last; adapter.h() runs only after the list is complete.
                    adapter.k = values
                    values.add(CustomOption(context))
                    adapter.k.add(AllAccountsOption(context))
                    adapter.h()

                    val adapter2 = fragment.l as FilterPagerAdapter

                    // h holds a saved page index, or RecyclerView.NO_POSITION when none was saved.
                    val pageIndex = adapter2.h
                    if (pageIndex == RecyclerView.NO_POSITION) {
                        //no page has been saved...
                        val selectedAccounts = fragment.F.d
                        // Worked example: with three accounts k has five entries; if p() returns
                        // 0, the null case selects index 4 (AllAccountsOption) and the
                        // multi-account case selects index 3 (CustomOption).
                        if (selectedAccounts == null) {
                            //if there is no selected page -> select the last page (AllAccountsOption)
                            fragment.m.currentItem =
                                adapter2.k.size + adapter2.p() - 1
                        } else if (selectedAccounts.size == 1) {
                            //if there is exactly one account selected, select it
                            val pos =
                                (fragment.l as FilterPagerAdapter).q(
                                    selectedAccounts[0] as ui.c_2
                                )
                            // The single selected account's page comes from the adapter's q
                            // lookup.
                            fragment.m.currentItem = pos
                        } else {
                            // if there are more accounts select the one before the last (CustomOption)
                            fragment.m.currentItem =
                                adapter2.k.size + adapter2.p() - 2
                        }
                    } else {
                        // a page has been previously shown and is therefore selected
                        fragment.m.currentItem = pageIndex
                    }
                }
            }
        }
    }

    /**
     * Builds the loader that matches this kind's branch in r; k() is called on each one before it
     * is returned.
     */
    override fun l(): h5.b_2 {

        when(a_3) {
            7 -> {
                val obj = b as BudgetDetailsActivity
                // Selects the budget row whose _id equals obj.L.b, bound through the one-element
                // argument array.
                return h5.c_2(
                    obj,
                    ei.e_2.a,
                    "_id = ?",
                    null,
                    null,
                    arrayOf(obj.L.b)
                ).apply {
                    k()
                }
            }
            20 -> {
                val obj = b as EntriesListFragment
                // Columns, arguments and the having clause are all derived from the same obj.z
                // filter state, so they stay consistent with each other.
                val columns = EntriesListFragment.x(
                    obj.z,
                    obj.A.b
                )
                val args = EntriesBrowserFragment.A(obj.z)
                val argsWhere =
                    EntriesBrowserFragment.B(obj.z)
                // The query parameters carry a having clause, an extend flag that is "true" only
                // when obj.z.z is non-null, and grouping by tmp.categoryId; the CAST to REAL makes
                // the descending sort numeric, so a sum of 100 comes before 90, whereas comparing
                // them as text would put "90" first.
                return h5.c_2(
                    obj.activity, ei.h_2.b
                        .buildUpon()
                        .appendQueryParameter(
                            "having",
                            EntriesBrowserFragment.s(
                                obj.z
                            )
                        )
                        .appendQueryParameter(
                            "extend",
                            (obj.z.z != null).toString()
                        )
                        .appendQueryParameter("group_by", "tmp.categoryId")
                        .build(),
                    args,
                    "CAST(sumAmountMain AS REAL) DESC",
                    columns,
                    argsWhere
                ).apply {
                    k()
                }
            }
            else -> {
                val obj = b as FilterPagerFragment
                // Loads every account row whose deleted column equals "0", with the value bound as
                // a string argument.
                return h5.c_2(
                    obj.activity,
                    ei.a.a,
                    "deleted = ?",
                    null,
                    null,
                    arrayOf(0.toString())
                ).apply {
                    k()
                }
            }
        }


    }

    /**
     * Wraps the single argument in a one-element array and applies the zipper function held at (b
     * as jl.f_2).c; the result goes through el.b_2.a with a null-value message before it is
     * returned.
     */
    override fun apply(o: Any?): Any? {

        val result = ((b as jl.f_2).c as cl.b_2).apply(arrayOf(o))
        el.b_2.a(result, "The zipper returned a null value")
        return result

    }



    /**
     * A null resource short-circuits to null; otherwise the resource is wrapped by g7.d_2 together
     * with the Resources held in b.
     */
    override fun a(resource: z6.a0_2?, options: x6.i_2): z6.a0_2? {

        val resources = b as Resources
        if (resource == null) {
            return null
        }
        return g7.d_2(resources, resource)

    }

    /**
     * Passes the ng.c_2's activity, its k_2 and an ng.a callback of kind 1 to qa.b_2.r.
     */
    override fun j() {
        val obj = b as ng.c_2
        qa.b_2.r(
            obj.activity,
            obj.k_2,
            ng.a(obj, 1)
        )
    }

    /**
     * Picks the budget section title from the ordinal of the vi.e_2 value at obj.a0_3.f.b; ordinal
     * 0, and any ordinal above 4, fall back to the for-all string.
     */
    override fun h(): String? {

        val obj = b as EditBudgetActivity

        return when ((obj.a0_3.f.b as vi.e_2).ordinal) {
            1 -> obj.getString(R.string.budget_add_edit_section_for_category)
            2 -> obj.getString(R.string.budget_add_edit_section_for_except_category)
            3 -> obj.getString(R.string.budget_add_edit_section_for_tag)
            4 -> obj.getString(R.string.budget_add_edit_section_for_except_tag)
            else -> obj.getString(R.string.budget_add_edit_section_for_all)
        }

    }

    /**
     * Holds this object's monitor while removing the route from the LinkedHashSet that the kind-19
     * constructor puts in b, so other code changing that set should lock the same instance;
     * removing an absent route changes nothing.
     */
    @Synchronized
    fun e(route: mn.f0_2) {

        val set = b as LinkedHashSet<Any?>
        set.remove(route)

    }

    /**
     * The caller suspends until the block built by androidx.lifecycle.s_2 from this and request
     * completes, and its result is returned.
     */
    suspend fun i(request: jf.a): Any {

        // runs the request block on the IO dispatcher
        return withContext(
            Dispatchers.IO,
            androidx.lifecycle.s_2(this, request, null, 12) as suspend CoroutineScope.() -> Any
        )
    }

    /**
     * Maps the event's ordinal to a screen started from obj.K: 0 opens an expense entry, 1 an
     * income entry, 2 a transaction entry and 3 a new budget (null passed to
     * EditBudgetActivity.V); any other ordinal starts nothing.
     */
    override fun b(event: uj.k) {
        val obj = b as AddWithSwipeButton
        when (event.a.ordinal) {
            0 -> {
                val activity = obj.K
                activity.startActivity(AddEntryActivity.Q(activity.baseContext, ui.q_2.EXPENSE))
            }
            1 -> {
                val activity = obj.K
                activity.startActivity(
                    AddEntryActivity.Q(
                        activity.baseContext,
                        ui.q_2.INCOME
                    )
                )
            }
            2 -> {
                val activity = obj.K
                activity.startActivity(
                    AddEntryActivity.Q(activity.baseContext, ui.q_2.TRANSACTION)
                )
            }
            3 -> {
                val activity = obj.K
                activity.startActivity(EditBudgetActivity.V(activity.baseContext, null))
            }
        }
    }

    /**
     * Starts LogInActivity from the PasscodeActivity in b, with a fixed set of intent flags.
     */
    override fun g() {
        val obj = b as PasscodeActivity
        val intent = Intent(obj, LogInActivity::class.java)
        intent.flags = 268468224
        obj.startActivity(intent)
    }
    /**
     * Forwards to the callback's w(); a null callback drops the event.
     */
    override fun n() {

        val obj = b as xc.d_2
        val mCallback =
            obj.d as mg.e_2?
        mCallback?.w()

    }
    fun m(left: Float, top: Float, right: Float, bottom: Float) {

        val obj = b as hd.h_2

        val transform = obj.n()
        // obj.t() packs the width as float bits in the high 32 bits and the height in the low 32
        // bits, and the insets are subtracted from each; for example, 100 by 50 with left 10,
        // right 10, top 5 and bottom 5 gives 80 by 40.
        val width = Float.fromBits((obj.t() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((obj.t() and 0xFFFFFFFFL).toInt()) - (bottom + top)
        // Repacked in the same high/low layout before the non-negative check.
        val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
        // When either dimension is negative, the message goes to m1.z_2.a; the new size is then
        // stored through G, and the transform is shifted by left and top.
        if (!(Float.fromBits((size shr 32).toInt()) >= 0.0f && Float.fromBits((size and 0xFFFFFFFFL).toInt()) >= 0.0f)) {
            m1.z_2.a("Width and height must be greater than or equal to zero")
        }
        obj.G(size)
        transform.f(left, top)

    }

    /**
     * Reports the error code to the callback's t together with 1; a null callback drops it.
     */
    override fun onError(code: Int) {

        val obj = b as xc.d_2

        val mCallback =
            obj.d as mg.e_2?
        mCallback?.t(code, 1)
    }
    /**
     * pivot packs x in the high 32 bits and y in the low 32 bits; the scale is bracketed by f with
     * the pivot and then with its negation, in that order, the usual pattern for scaling about a
     * point instead of the origin.
     */
    fun t(scaleX: Float, scaleY: Float, pivot: Long) {

        val obj = b as hd.h_2

        val transform = obj.n()
        transform.f(
            Float.fromBits(((pivot shr 32) and 0xFFFFFFFFL).toInt()),
            Float.fromBits((pivot and 0xFFFFFFFFL).toInt())
        )
        transform.b(scaleX, scaleY)
        transform.f(
            -Float.fromBits(((pivot shr 32) and 0xFFFFFFFFL).toInt()),
            -Float.fromBits((pivot and 0xFFFFFFFFL).toInt())
        )

    }

    override fun d(o: Any?) {

        val obj = b as ProxyBillingActivityV2
        val result = o as g.a
        val intent = result.b
        // The billing response code is read from the returned intent, which may be null.
        val responseCode = com.google.android.gms.internal.play_billing.u_2.e(intent, "ProxyBillingActivityV2").a
        val resultReceiver = obj.j
        // The receiver, if set, gets that response code and the intent's extras, or null extras
        // when there is no intent.
        resultReceiver?.send(responseCode, intent?.extras)
        // A log line is written unless the activity result is -1 and the response code is 0; the
        // activity finishes either way.
        if (result.a != -1 || responseCode != 0) {
            com.google.android.gms.internal.play_billing.u_2.h("ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + result.a + " and billing's responseCode: " + responseCode
            )
        }
        obj.finish()

    }

    /**
     * Translates the transform of the hd.h_2 in b by dx and dy.
     */
    fun u(dx: Float, dy: Float) {

        val obj = b as hd.h_2
        obj.n().f(dx, dy)

    }

    override fun q(menu: p.l_2, item: MenuItem): Boolean {
        when(a_3) {
            // Kind 0 never handles a menu item.
            0 -> {
                return false
            }
            else -> {

                val obj = b as ActionMenuView
                var handled = false
                // Without a listener L, the item is reported unhandled.
                if (obj.L != null) {
                    val listener = obj.L
                    val owner =
                        (listener as ik.h_2).b
                    var consumed = false
                    val toolbar = owner as Toolbar
                    // If R.a(item) handles the item, the toolbar's window callback is skipped;
                    // otherwise the callback behind toolbar.T is asked with feature 0, and with no
                    // T the item stays unhandled.
                    if (com.garlalio.android.expensoor.R.a(item)) {
                        consumed = true
                    } else if (toolbar.T != null) {
                        consumed = ((toolbar.T as a0.i_2).b as i0_2).b.onMenuItemSelected(0, item)
                    }
                    if (consumed) {
                        handled = true
                    }
                }
                return handled

            }
        }
    }

    override fun c(menu: p.l_2?) {

        when(a_3) {
            0 -> {
                val obj = b as i0_2
                val windowCallback = obj.b
                // When obj.a.a_3.o() is true, the panel is reported closed; otherwise onMenuOpened
                // follows only if onPreparePanel accepts the menu.
                if (obj.a.a_3.o()) {
                    windowCallback.onPanelClosed(108, menu)
                } else if (windowCallback.onPreparePanel(0, null, menu)) {
                    windowCallback.onMenuOpened(108, menu)
                }
            }
            else -> {
                val obj = b as ActionMenuView
                // Forwards only when a G listener is set; otherwise the call has no effect.
                if (obj.G != null) {
                    obj.G!!.c(menu)
                }
            }
        }
    }

    fun k(position: Int): RecyclerView.ViewHolder? {

        val obj = b as RecyclerView
        // obj.f lists the attached children: x() gives their count and w(index) the child view,
        // whose holder comes from RecyclerView.O.
        val childCount = obj.f.x()
        var holder: RecyclerView.ViewHolder? = null
        for (index in 0 until childCount) {
            val holder2 = RecyclerView.O(obj.f.w(index))
            // A holder matches when i() is false and its position c equals the target; a match
            // whose view is not in obj.f.e is returned at once, and any other match is remembered
            // while the scan goes on.
            if (holder2 != null && !holder2.i() && holder2.c == position) {
                if (!(obj.f.e as ArrayList<*>).contains(holder2.a)) {
                    return holder2
                }
                holder = holder2
            }
        }
        if (holder != null) {
            if (!(obj.f.e as ArrayList<*>).contains(holder.a)) {
                return holder
            }
            // The debug message is written only when RecyclerView.O0 is set.
            if (RecyclerView.O0) {
                Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden")
            }
        }
        return null

    }

    fun f(op: l5.a) {

        val obj = b as RecyclerView

        // Dispatches an update op by its code a: 1, 2, 4 and 8 each go to a different method of
        // obj.y, with start b and count d; any other code is ignored.
        when (op.a) {
            1 -> obj.y.Y(
                op.b,
                op.d
            )
            2 -> obj.y.b0(op.b, op.d)
            4 -> obj.y.c0(op.b, op.d)
            8 -> obj.y.a0(op.b, op.d)
        }

    }

    fun s(from: Int, to: Int) {

        val obj = b as RecyclerView

        val childCount = obj.f.x()
        val min: Int
        val max: Int
        val direction: Int
        // The holder at from moves by to - from, and the others between the two positions shift
        // one step to fill the gap; from 2 to 5 sends 2 to 5 and 3, 4, 5 to 2, 3, 4, while from 5
        // to 2 sends 5 to 2 and 2, 3, 4 to 3, 4, 5.
        if (from < to) {
            min = from
            max = to
            direction = -1
        } else {
            min = to
            max = from
            direction = 1
        }
        for (index in 0 until childCount) {
            val viewHolder = RecyclerView.O(obj.f.w(index))
            if (viewHolder != null) {
                val position = viewHolder.c
                if (position in min..max) {
                    if (RecyclerView.O0) {
                        Log.d(
                            "RecyclerView",
                            "offsetPositionRecordsForMove attached child $index holder $viewHolder"
                        )
                    }
                    if (viewHolder.c == from) {
                        viewHolder.m(to - from, false)
                    } else {
                        viewHolder.m(direction, false)
                    }
                    // Marks s0 as changed whenever an attached holder moved.
                    obj.s0.f = true
                }
            }
        }
        // Cached holders in obj.c.e get the same shift but do not mark s0.
        val cachedViewHolders = obj.c.e as ArrayList<*>
        val min2: Int
        val max2: Int
        val direction2: Int
        if (from < to) {
            min2 = from
            max2 = to
            direction2 = -1
        } else {
            min2 = to
            max2 = from
            direction2 = 1
        }
        val cachedCount = cachedViewHolders.size
        for (cachedIndex in 0 until cachedCount) {
            val holder = cachedViewHolders[cachedIndex] as RecyclerView.ViewHolder?
            if (holder != null) {
                val position = holder.c
                if (position in min2..max2) {
                    if (position == from) {
                        holder.m(to - from, false)
                    } else {
                        holder.m(direction2, false)
                    }
                    if (RecyclerView.O0) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove cached child $cachedIndex holder $holder")
                    }
                }
            }
        }
        // A layout is requested and v0 set only after both the attached and the cached holders are
        // updated.
        obj.requestLayout()
        obj.v0 = true

    }

    fun p(positionStart: Int, itemCount: Int) {

        val obj = b as RecyclerView
        val count = obj.f.x()
        for (index in 0 until count) {
            val viewHolder = RecyclerView.O(obj.f.w(index))
            // Attached holders with p() true are skipped; the rest at or after positionStart shift
            // by itemCount, so inserting 3 items at 4 moves a holder at 4 to 7 and leaves one at 2
            // alone.
            if (viewHolder != null && !viewHolder.p() && viewHolder.c >= positionStart) {
                if (RecyclerView.O0) {
                    Log.d(
                        "RecyclerView", "offsetPositionRecordsForInsert attached child $index holder $viewHolder now at position ${viewHolder.c + itemCount}"
                    )
                }
                viewHolder.m(itemCount, false)
                obj.s0.f = true
            }
        }
        // Cached holders are shifted by the same rule, without the p() check.
        val cachedViewHolders = obj.c.e as ArrayList<*>
        var cachedIndex = 0
        val cachedViewHolder = cachedViewHolders.size
        while (cachedIndex < cachedViewHolder) {
            val holder = cachedViewHolders[cachedIndex] as RecyclerView.ViewHolder?
            if (holder != null && holder.c >= positionStart) {
                if (RecyclerView.O0) {
                    Log.d(
                        "RecyclerView",
                        "offsetPositionRecordsForInsert cached $cachedIndex holder $holder now at position ${holder.c + itemCount}"
                    )
                }
                holder.m(itemCount, false)
            }
            cachedIndex++
        }
        obj.requestLayout()
        obj.v0 = true

    }

    fun o(positionStart: Int, itemCount: Int, payload: Any?) {

        val obj = b as RecyclerView

        val count = obj.f.x()
        // The range is half-open: start 3 with count 2 touches positions 3 and 4 only.
        val positionEnd = itemCount + positionStart
        for (index in 0 until count) {
            val view = obj.f.w(index)
            val holder = RecyclerView.O(view)
            if (holder != null && !holder.p()) {
                val position = holder.c
                if (position >= positionStart && position < positionEnd) {
                    // Flag 2 is set on each holder in range; a null payload adds flag 1024, and
                    // payloads are collected only while 1024 is unset.
                    holder.a(2)
                    if (payload == null) {
                        holder.a(1024)
                    } else if ((holder.j and 1024) == 0) {
                        // The payload list is created lazily, and l is kept as an unmodifiable
                        // view of k.
                        if (holder.k == null) {
                            holder.k = ArrayList()
                            holder.l =
                                Collections.unmodifiableList(holder.k)
                        }
                        holder.k.add(payload)
                    }
                    (view.layoutParams as l5.k0_2).c = true
                }
            }
        }
        // Cached holders in range get flag 2 and are passed by index to recycler.l; walking from
        // the end keeps any change l makes at cachedIndex from shifting the entries still to be
        // visited.
        val recycler = obj.c
        val arrayList = recycler.e as ArrayList<*>
        // loop backwards through all current (cached) ViewHolder objects in a reverse order
        for (cachedIndex in arrayList.size - 1 downTo 0) {
            val holder = arrayList[cachedIndex] as RecyclerView.ViewHolder?
            if (holder != null) {
                val position = holder.c
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2)
                    recycler.l(cachedIndex)
                }
            }
        }
        // w0 is set once both passes are done.
        obj.w0 = true

    }

}
