/*
 * Packs many unrelated small behaviours into one class: the integer kind, fixed at construction,
 * chooses which behaviour applies, and the two untyped slots first and second hold whatever that
 * behaviour casts them back to. If a method runs with slots filled for another kind, its casts
 * fail. The behaviours include a position-callback walk over a node tree, billing logging that
 * pairs events with a context kept in first, and a height-balanced bounding-box tree whose root
 * lives in first. There is also a keyed pool kept as a circular list headed by first, with its
 * lookup map in second. The rest are request emitters and listener adapters for insets, search,
 * menus, login, refresh and Glide request managers.
 */
package app.core

import actions.Action
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.os.RemoteException
import android.view.Choreographer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.CursorAnchorInfo
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.room.RoomSQLiteQuery
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.budgets.BudgetListFragment
import androidx.work.impl.WorkDatabase_Impl
import api.requests.InteractionEdge as ApiBase
import api.AuthorizedConnectionCall
import api.requests.InteractionEdge as BankConnectionsApi
import api.requests.Dispatcher as BillingEventSink
import api.requests.InteractionEdge as PlanningApi
import java.util.concurrent.atomic.AtomicInteger as AtomicFlag
import app.signup.SocialSignUp as LoginController
import app.signup.AuthMode as LoginMode
import bank.sync.CountedPair as BankConnectionArgs
import bank.sync.ChainMapper as BankConnectionModel
import bvh.TreeNode
import callbacks.Callback
import app.support.UserRequest
import androidx.collection.ArrayMap as KeyedArrayMap
import com.google.android.gms.internal.play_billing.c3_2
import com.google.android.gms.internal.play_billing.d3_2
import com.google.android.gms.internal.play_billing.f3_2
import com.google.android.gms.internal.play_billing.i3_2
import com.google.android.gms.internal.play_billing.l3_2
import com.google.android.gms.internal.play_billing.m3_2
import com.google.android.gms.internal.play_billing.q3_2
import com.google.android.gms.internal.play_billing.s3_2
import com.google.android.gms.internal.play_billing.t1_2
import com.google.android.gms.internal.play_billing.u3
import com.google.android.gms.internal.play_billing.u_2
import com.google.android.gms.internal.play_billing.x3_2
import com.google.android.gms.internal.play_billing.y3_2
import com.google.android.gms.maps.SupportMapFragment
import com.garlalio.android.expensoor.activities.MainActivity
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity
import com.garlalio.android.expensoor.utils.DateFormatter
import com.garlalio.android.expensoor.widgets.harmonica.DateViewItem
import com.telbelia.api.rest.model.BankConnection
import com.telbelia.api.rest.model.OAuthToken
import com.telbelia.api.rest.model.Planning
import inject.InstanceFactory
import inject.InstanceProvider
import binder.BinderProxy as RemoteProxy
import common.TaskRegistry
import component.CombinedParts
import component.PrimaryPart
import component.SecondaryPart
import com.google.android.datatransport.cct.CCTDestination
import display.TextProvider
import reactive.DisposableResource as Subscription
import reactive.DisposalHelper
import com.google.android.datatransport.Encoding
import app.auth.OAuthManager
import errors.ApiException
import androidx.work.impl.utils.taskexecutor.TaskExecutor as TaskRunner
import app.planning.FilterType as FilterKind
import app.planning.FilterAction as FilterMode
import fragments.ActionFragment
import functions.Mapper
import geometry.Coordinate
import helpers.StringHelper
import helpers.TaggedRunnable
import ime.ImeDefaults
import items.LeafItem
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min
import layout.DelegatingNode
import layout.LayoutState
import layout.NodeKinds
import layout.PositionAwareNode
import layout.UiNode
import lazies.Lazies
import lazylist.PinnedIndices
import lifecycles.LifecycleBridge
import lifecycles.ManagerRemover
import listops.ListOps
import logging.Logger
import maps.ReadyCallback
import maps.ReadyCallbackStub
import markers.MapMarker
import modifier.ChainNode
import outcomes.LoginOutcome
import parcels.ParcelHelper
import com.garlalio.android.expensoor.planning.domain.PlanningFilterData as PlanningFilter
import pool.KeyedEntry
import pool.PoolKey
import pooling.KeyedStore
import projection.MapProjection
import reactive.SingleResultObserver as ResultObserver
import async.EmitterTask as SingleSubscriber
import app.wrap.ClientHolder
import requests.ChildTreeNode
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory as ManagerFactory
import androidx.work.impl.utils.StopWorkRunnable as WorkRunnable
import screens.ListScreen
import androidx.appcompat.widget.SearchView.OnQueryTextListener as QueryTextListener
import singles.CreatedSingle
import java.util.concurrent.atomic.AtomicReference as ObserverReference
import emitter.Emitter as ValueEmitter
import social.LoginCallback
import social.LoginException
import social.SessionToken
import state.Cancellable
import state.ListState
import com.bumptech.glide.util.MultiClassKey as ClassTripleKey
import com.bumptech.glide.util.Util as Threads
import app.bank.sync.BankAccountKey as SyncArgs
import app.bank.sync.BankObservableFactory as SyncModel
import com.google.android.gms.tasks.OnCompleteListener as CompletionListener
import com.google.android.gms.tasks.Task as PendingTask
import com.google.android.gms.tasks.TaskCompletionSource as TaskSource
import text.RichText
import text.SpanPacker
import text.TextSpans
import textinput.InputOwner
import kotlin.LazyThreadSafetyMode as SafetyMode
import transformers.TaggedFunction
import transforms.Matrix3
import transforms.TextJoin
import transforms.TransformSource
import com.google.android.datatransport.runtime.TransportRuntime
import util.MapDelegate
import util.Utils
import vectors.ObjectVector
import viewrefs.ViewWrapper
import viewsupport.ActionExpandListener
import androidx.core.view.OnApplyWindowInsetsListener as ApplyInsetsListener
import androidx.core.view.WindowInsetsCompat as InsetsSnapshot
import androidx.core.view.ViewCompat as ViewSupport
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.StartStopToken as WorkToken

// The Facebook flow's end goes to the sign-up's token exchange.
private fun LoginController.onLoginFinished(mode: LoginMode, success: Boolean, token: String?, status: Int) =
    exchangeToken(mode, success, token, status)

// The planning request's names for the filter's fields; a kind with no ids gives null.
private val PlanningFilter.from: String? get() = fromDate
private val PlanningFilter.to: String? get() = toDate
/**
 * The account id collection is copied into a list; a null collection stays null.
 */
private val PlanningFilter.accounts: List<String>? get() = accountIds?.toList()
/**
 * Concatenates the ids of every given kind in order. For example, two expense ids and one income
 * id give a list of three. An empty concatenation becomes null, not an empty list.
 */
private fun PlanningFilter.idsFor(action: FilterMode, vararg kinds: FilterKind): List<String>? =
    kinds.flatMap { getFilterMapValues(action, it) }.takeIf { it.isNotEmpty() }

/**
 * Multi-purpose holder whose behaviour is selected by [kind]; [first] and [second]
 * carry the state used by the selected behaviour.
 */
class TaggedDispatcher : InstanceFactory<Any>, ApplyInsetsListener, CompletionListener<Any?>, SingleSubscriber, QueryTextListener,
    LoginCallback, TextProvider, Mapper, ResultObserver, Action, Cancellable, ActionExpandListener, PinnedIndices,
    KeyedStore, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Selects the branch in apply, execute, onComplete and toString. The constructors set it; it
     * is final, though first and second can still be reassigned by several methods.
     */
    @JvmField
    val kind: Int

    /**
     * Primary slot. Depending on kind it holds, for example, the tree root, the pool's head entry,
     * the billing context, a login mode or the request-manager map. Several methods overwrite it.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary slot, usually the collaborator a call is forwarded to: an observer, sink, listener
     * target or lookup map.
     */
    @JvmField
    var second: Any? = null

    /**
     * Stores both slots exactly as given. Callers must pass objects of the types the chosen kind's
     * methods cast to.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    companion object {
        // Dispatches the positioned callbacks through the node tree
        @JvmStatic
        fun dispatchPositionedCallbacks(node: UiNode) {
            // A detached node skips its own callbacks, but it still has its flag cleared and its
            // children visited below.
            if (node.attachLevel > 0) {
                // Callbacks fire only when the node is idle, has no pending measure or layout, is
                // not deactivated and is placed.
                if (node.layoutDelegate.layoutState == LayoutState.Idle &&
                    !node.measurePending() &&
                    !node.layoutPending() &&
                    !node.deactivated &&
                    node.isPlaced()
                ) {
                    val start = node.nodes.head as ChainNode
                    // Bit 0x100 marks the positioned kind. When the head's aggregate set lacks it,
                    // the whole chain walk is skipped. The check at the end of the loop stops the
                    // walk once a node's aggregate set lacks it.
                    if ((start.aggregateKindSet and 0x100) != 0) {
                        var s: ChainNode? = start
                        while (s != null) {
                            if ((s.kindSet and 0x100) != 0) {
                                var q: ChainNode? = s
                                var e: ObjectVector? = null
                                // The inner loop handles one chain node and any delegates it
                                // expands to. q is the node being processed, and e holds the extra
                                // matching delegates still waiting.
                                while (q != null) {
                                    if (q is PositionAwareNode) {
                                        // Kind 256 is the same bit as 0x100, so the coordinator
                                        // asked for matches the kind being dispatched.
                                        q.onPositioned(NodeKinds.requireCoordinator(q, 256))
                                    } else if ((q.kindSet and 0x100) != 0 && q is DelegatingNode) {
                                        // A delegating node is unwrapped by scanning its delegate
                                        // chain for nodes that carry the bit.
                                        var cur: ChainNode? = q.delegate
                                        var count = 0
                                        while (cur != null) {
                                            if ((cur.kindSet and 0x100) != 0) {
                                                count += 1
                                                // The first match replaces q directly so the stack
                                                // is not needed. From the second match on, q (if
                                                // still held) and each further match are pushed onto
                                                // e, which is created lazily with room for 16. For
                                                // example, matches A, B, C leave q null and e
                                                // holding A, B, C.
                                                if (count == 1) {
                                                    q = cur
                                                } else {
                                                    if (e == null) {
                                                        e = ObjectVector(arrayOfNulls<ChainNode>(16))
                                                    }
                                                    if (q != null) {
                                                        e.add(q)
                                                        q = null
                                                    }
                                                    e.add(cur)
                                                }
                                            }
                                            cur = cur.child
                                        }
                                        // With exactly one match, the loop runs again on that
                                        // match. With zero or several matches, the next node comes
                                        // from NodeKinds.pop(e), and the inner loop ends once that
                                        // yields null.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    q = NodeKinds.pop(e)
                                }
                            }

                            if ((s.aggregateKindSet and 0x100) == 0) break
                            s = s.child
                        }
                    }
                }
            }
            // The flag is cleared for every visited node, whether or not its callbacks ran.
            node.needsPositionDispatch = false
            // Recurses depth-first over the children in order, using one stack frame per tree
            // level.
            val children = node.children()
            val arr = children.content
            val size = children.size
            var aindex = 0
            while (aindex < size) {
                dispatchPositionedCallbacks(arr[aindex] as UiNode)
                aindex += 1
            }
        }
    }

    /**
     * Builds a copy of the context in first through its builder, passes type to m3_2.p on it, and
     * stores the result back in first, so later log calls start from it. A nonzero elapsed time
     * goes through m3_2.r into a further copy used only for this event. Any failure, including a
     * wrong type in first, is logged and swallowed.
     */
    fun logBillingEvent(event: d3_2?, type: Int, elapsedRealtimeMillis: Long) {
        try {
            val builder: t1_2 = (first as m3_2).g() as l3_2
            builder.c()
            m3_2.p(builder.b as m3_2, type)
            var context = builder.a() as m3_2
            first = context
            // Zero means no time is applied, and the stored context is sent as is.
            if (elapsedRealtimeMillis != 0L) {
                val builder2: t1_2 = context.g() as l3_2
                builder2.c()
                m3_2.r(builder2.b as m3_2, elapsedRealtimeMillis)
                context = builder2.a() as m3_2
            }
            logBillingWithContext(event, context)
        } catch (th: Throwable) {
            u_2.i("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Leaves first unchanged. A copy of the event gets onBackPressOverride through s3_2.n on its
     * o() part, which d3_2.r puts back. The event is then sent with either the stored context or a
     * time-applied copy of it.
     */
    fun logBillingResult(
        event: d3_2?,
        elapsedRealtimeMillis: Long,
        onBackPressOverride: Boolean
    ) {
        try {
            // A null event throws here; the exception is caught below and only logged, so nothing
            // is sent.
            val builder: t1_2 = event!!.g() as c3_2
            val builder2: t1_2 = event.o().g() as q3_2
            builder2.c()
            s3_2.n(builder2.b as s3_2, onBackPressOverride)
            builder.c()
            d3_2.r(builder.b as d3_2, builder2.a() as s3_2)
            val response = builder.a() as d3_2
            val context2 = if (elapsedRealtimeMillis == 0L) {
                first as m3_2
            } else {
                val builder3: t1_2 = (first as m3_2).g() as l3_2
                builder3.c()
                m3_2.r(builder3.b as m3_2, elapsedRealtimeMillis)
                builder3.a() as m3_2
            }
            logBillingWithContext(response, context2)
        } catch (th: Throwable) {
            u_2.i("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Combines the two methods above. Like logBillingEvent, it stores the type-applied context in
     * first. Like logBillingResult, it rebuilds the event with monotonicTime. The time, when
     * nonzero, reaches only the local copy.
     */
    fun logBillingDetails(
        event: d3_2?,
        type: Int,
        time: Long,
        monotonicTime: Boolean
    ) {
        try {
            val builder: t1_2 = (first as m3_2).g() as l3_2
            builder.c()
            m3_2.p(builder.b as m3_2, type)
            first = builder.a() as m3_2
            val builder2: t1_2 = event!!.g() as c3_2
            val builder3: t1_2 = event.o().g() as q3_2
            builder3.c()
            s3_2.n(builder3.b as s3_2, monotonicTime)
            builder2.c()
            d3_2.r(builder2.b as d3_2, builder3.a() as s3_2)
            val response = builder2.a() as d3_2
            // Example: with time 0, the context just stored in first, with type applied, is the
            // one sent.
            val context2 = if (time == 0L) {
                first as m3_2
            } else {
                val builder4: t1_2 = (first as m3_2).g() as l3_2
                builder4.c()
                m3_2.r(builder4.b as m3_2, time)
                builder4.a() as m3_2
            }
            logBillingWithContext(response, context2)
        } catch (th: Throwable) {
            u_2.i("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Builds a u3 from u3.t(), gives it first's context through d, passes the flow event to u3.p,
     * and hands the result to the sink in second. A null event is passed on, not skipped.
     */
    fun logFlowEvent(flowEvent: i3_2?) {
        try {
            val builder = u3.t()
            builder.d(first as m3_2)
            builder.c()
            u3.p(builder.b as u3, flowEvent)
            val response = builder.a() as u3
            (second as BillingEventSink).logBillingEvent(response)
        } catch (th: Throwable) {
            u_2.i("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Same shape as logFlowEvent, with the subscription event passed to u3.r.
     */
    fun logSubscriptionEvent(subscriptionEvent: x3_2?) {
        try {
            val recycler = second as BillingEventSink
            val builder = u3.t()
            builder.d(first as m3_2)
            builder.c()
            u3.r(builder.b as u3, subscriptionEvent)
            recycler.logBillingEvent(builder.a() as u3)
        } catch (th: Throwable) {
            u_2.i("BillingLogger", "Unable to log.", th)
        }
    }

    fun logPurchaseEvent(purchaseEvent: y3_2?) {
        // A null purchase event returns before anything is built, unlike the flow and subscription
        // variants.
        if (purchaseEvent == null) {
            return
        }
        try {
            val builder = u3.t()
            builder.d(first as m3_2)
            builder.c()
            u3.s(builder.b as u3, purchaseEvent)
            (second as BillingEventSink).logBillingEvent(builder.a() as u3)
        } catch (th: Throwable) {
            u_2.i("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Common end point for the event-based log methods. It takes an explicit context instead of
     * reading first, so callers choose which copy applies. A null event sends nothing.
     */
    fun logBillingWithContext(event: d3_2?, context: m3_2?) {
        if (event == null) {
            return
        }

        try {
            val builder = u3.t()
            builder.d(context)
            builder.c()
            u3.n(builder.b as u3, event)
            val response = builder.a() as u3
            (second as BillingEventSink).logBillingEvent(response)
        } catch (th: Throwable) {
            u_2.i("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Same as logBillingWithContext, with the status passed to u3.o.
     */
    fun logBillingStatus(status: f3_2?, context: m3_2?) {
        if (status == null) {
            return
        }

        try {
            val builder = u3.t()
            builder.d(context)
            builder.c()
            u3.o(builder.b as u3, status)
            (second as BillingEventSink).logBillingEvent(builder.a() as u3)
        } catch (th: Throwable) {
            u_2.i("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Resolves both providers on every call and pairs the results. first must yield a PrimaryPart
     * and second a SecondaryPart, otherwise the casts throw.
     */
    override fun get(): Any {
        val secondProvider = second as InstanceProvider<*>
        val primary = (first as InstanceProvider<*>).get()
        val secondary = secondProvider.get()
        return CombinedParts(primary as PrimaryPart, secondary as SecondaryPart)
    }

    override fun apply(value: Any?): Any? {
        // Kind 14 uses the OAuth token's access token to build a call for the connection titled in
        // first. Every other kind ignores value and builds a call for first's bankId through the
        // repository in second. Both wrap the call in CreatedSingle with 0.
        when (kind) {
            14 -> {
                val token = value as OAuthToken
                val repository = (second as BankConnectionModel).first as ClientHolder
                val connectionId = (first as BankConnectionArgs).title
                val accessToken = token.getAccess_token()
                val api = repository.api
                val call = AuthorizedConnectionCall(api, accessToken, connectionId, 0)
                return CreatedSingle(call, 0)
            }
            else -> {
                val repository = (second as SyncModel).repository
                val id = (first as SyncArgs).bankId
                val api = repository.backend
                val call = androidx.room.l_2(api, false, null, id, 1)
                return CreatedSingle(call, 0)
            }
        }
    }

    // Rebalances the subtree rooted at the given node and returns its new root
    fun balanceNode(g: TreeNode): TreeNode {
        // A node without a left child is a leaf and is returned untouched. Its right child is cast
        // without a null check, so an internal node must have both children.
        val c2 = g.left as TreeNode? ?: return g
        // Only nodes of height 2 or more can be out of balance; lower ones return unchanged at the
        // end.
        if (g.height >= 2) {
            val d = g.right as TreeNode
            // delta is right height minus left height. Above 1, the right child d is rotated up;
            // below -1, the left child c2 is. Example: left height 1 and right height 3 give delta
            // 2, so d moves up.
            val delta = d.height - c2.height
            if (delta > 1) {
                val e1 = d.left as TreeNode
                val e2 = d.right as TreeNode

                // g becomes d's left child and d takes g's place under g's former parent. When g
                // had no parent, d becomes the tree root in first.
                d.left = g
                d.parent = g.parent as TreeNode?
                g.parent = d

                val f = d.parent as TreeNode?
                if (f != null) {
                    if (f.left as TreeNode? === g) f.left = d else f.right = d
                } else {
                    this.first = d
                }

                // The taller grandchild stays under d as its right child and the shorter one moves
                // under g. Bounds and heights are then refitted for g before d, because d's values
                // are computed from g's.
                if (e1.height > e2.height) {
                    d.right = e1
                    g.right = e2
                    e2.parent = g

                    val merged = (c2.bounds as TaggedBox).union(e2.bounds as TaggedBox)
                    g.bounds = merged
                    d.bounds = merged.union(e1.bounds as TaggedBox)

                    g.height = max(c2.height, e2.height) + 1
                    d.height = max(g.height, e1.height) + 1
                    return d
                }
                d.right = e2
                g.right = e1
                e1.parent = g

                val merged = (c2.bounds as TaggedBox).union(e1.bounds as TaggedBox)
                g.bounds = merged
                d.bounds = merged.union(e2.bounds as TaggedBox)

                g.height = max(c2.height, e1.height) + 1
                d.height = max(g.height, e2.height) + 1
                return d
            }
            if (delta < -1) {
                // Mirror of the case above: c2 moves up, g becomes its left child, and c2 keeps
                // its taller child.
                val e1 = c2.left as TreeNode
                val e2 = c2.right as TreeNode

                c2.left = g
                c2.parent = g.parent as TreeNode?
                g.parent = c2

                val f = c2.parent as TreeNode?
                if (f != null) {
                    if (f.left as TreeNode? === g) f.left = c2 else f.right = c2
                } else {
                    this.first = c2
                }

                // The taller grandchild stays with c2 and the shorter becomes g's left child. g is
                // refitted before c2 for the same reason as above.
                if (e1.height > e2.height) {
                    c2.right = e1
                    g.left = e2
                    e2.parent = g

                    val merged = (d.bounds as TaggedBox).union(e2.bounds as TaggedBox)
                    g.bounds = merged
                    c2.bounds = merged.union(e1.bounds as TaggedBox)

                    g.height = max(d.height, e2.height) + 1
                    c2.height = max(g.height, e1.height) + 1
                    return c2
                }
                c2.right = e2
                g.left = e1
                e1.parent = g

                val merged = (d.bounds as TaggedBox).union(e1.bounds as TaggedBox)
                g.bounds = merged
                c2.bounds = merged.union(e2.bounds as TaggedBox)

                g.height = max(d.height, e1.height) + 1
                c2.height = max(g.height, e2.height) + 1
                return c2
            }
        }

        return g
    }

    /**
     * Forwards to the observer in second; onError forwards failures the same way.
     */
    override fun onSuccess(value: Any?) {
        (second as ResultObserver).onSuccess(value)
    }

    override fun cancel() {
        // The flag in second moves from 0 to 1 atomically only once, so the callback in first runs
        // at most once even under repeated or concurrent cancel calls.
        if ((second as AtomicFlag).compareAndSet(0, 1)) {
            (first as Callback).invoke()
        }
    }

    override fun onSubscribe(subscription: Subscription) {
        // Hands the subscription to DisposalHelper.setOnce together with the reference held in
        // first.
        DisposalHelper.setOnce(first as ObserverReference<Any?>, subscription)
    }

    override fun execute(emitter: ValueEmitter) {
        // Runs a blocking request and reports the result through the emitter. Kind 5 fetches the
        // bank connection whose id is in first; every other kind queries planning with the filter
        // in first. Both first check c_2.C on the api's receiver and report
        // serviceUnavailableError when it returns false.
        when (kind) {
            5 -> {
                val api: ApiBase = second as BankConnectionsApi
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    val call = UserRequest(BankConnection::class.java, api.state as OAuthManager, 1)
                    try {
                        val connection = call.fetchById(first as String).body as BankConnection
                        // A disposed emitter receives nothing. Only ApiException and IOException
                        // are caught; any other exception propagates to the caller.
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(connection)
                        }
                    } catch (e: ApiException) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e)
                        }
                    } catch (e: IOException) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e)
                        }
                    }
                } else {
                    emitter.onError(ApiBase.serviceUnavailableError())
                }
            }
            else -> {
                val filter = first as PlanningFilter
                val api: ApiBase = second as PlanningApi
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    // Fills the query map. from and to come from the filter's dates, and accounts
                    // from its account ids. Each category, tag and location key holds selected
                    // ids, and its ! counterpart holds excluded ids. Expense and income ids are
                    // merged, so two expense and one income category give a single list of three.
                    val params = HashMap<String, String>()
                    ApiBase.putIfNotNull(params, "from", filter.from)
                    ApiBase.putIfNotNull(params, "to", filter.to)
                    ApiBase.putJoinedList(params, "accounts", filter.accounts)
                    val select = FilterMode.SELECT
                    ApiBase.putJoinedList(
                        params, "categories",
                        filter.idsFor(select, FilterKind.CATEGORIES_EXPENSE, FilterKind.CATEGORIES_INCOME)
                    )
                    val exclude = FilterMode.EXCLUDE
                    ApiBase.putJoinedList(
                        params, "!categories",
                        filter.idsFor(exclude, FilterKind.CATEGORIES_EXPENSE, FilterKind.CATEGORIES_INCOME)
                    )
                    ApiBase.putJoinedList(
                        params, "tags",
                        filter.idsFor(select, FilterKind.TAGS_EXPENSE, FilterKind.TAGS_INCOME)
                    )
                    ApiBase.putJoinedList(
                        params, "!tags",
                        filter.idsFor(exclude, FilterKind.TAGS_EXPENSE, FilterKind.TAGS_INCOME)
                    )
                    ApiBase.putJoinedList(params, "locations", filter.idsFor(select, FilterKind.LOCATIONS))
                    ApiBase.putJoinedList(params, "!locations", filter.idsFor(exclude, FilterKind.LOCATIONS))
                    val call = UserRequest(Planning::class.java, api.state as OAuthManager, 7)
                    try {
                        val planning = call.fetchAll(params, true).body as Planning
                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(planning)
                        }
                    } catch (e: ApiException) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e)
                        }
                    } catch (e: IOException) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e)
                        }
                    }
                } else {
                    emitter.onError(ApiBase.serviceUnavailableError())
                }
            }
        }
    }

    override fun onComplete(task: PendingTask<Any?>) {
        // Stops tracking a finished task's source; the task argument itself is not read. Kind 4
        // removes second from the registry under its lock. Other kinds, as built by the TaggedBox
        // constructor, remove first from the map held in second's own second slot.
        when (kind) {
            4 -> {
                val registry = first as TaskRegistry
                val source = second as TaskSource<*>
                synchronized(registry.lock) {
                    registry.pending.remove(source)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                ((second as TaggedBox).second as MutableMap<Any?, Any?>).remove(first as TaskSource<*>)
            }
        }
    }

    override fun indicesFor(index: Int?): List<*> {
        // The base list is always requested with null; the given index only goes to
        // Utils.pinnedIndices.
        val list = (first as PinnedIndices).indicesFor(null)
        val listState = second as ListState
        val last = listState.lastIndex
        // A negative lastIndex means the list state has no items, so the base list is returned
        // alone.
        if (last < 0) {
            return list
        }
        // Appends the pinned indices computed from the index, the last index and the key at that
        // last position.
        return ListOps.plus(list, Utils.pinnedIndices(listState, index, last, listState.keyAt(listState.items, last)))
    }

    override fun getLabel(): String {
        // Formats the item's date in medium form using the item's context. The millis are
        // rewrapped as a Joda DateTime, which uses the default time zone.
        val item = second as DateViewItem
        val context = item.context
        val date = item.dateSource.date
        return DateFormatter().formatDateMedium(context, org.joda.time.DateTime(date.millis), true)
    }

    override fun onQueryTextChange(query: String): Boolean {
        val adapter = (second as SelectCurrencyActivity).adapter
        // The second argument is true only when the query has text left after trimming spaces and
        // control characters, so a query of only spaces turns filtering off. Returning false tells
        // SearchView the event is not fully handled.
        adapter.filter(query, !query.trim { it <= ' ' }.lowercase(Locale.getDefault()).isEmpty())
        adapter.notifyDataSetChanged()
        return false
    }

    override fun perform() {
        // Launches with the fragment's activity and target, using a TaggedRunnable of kind 5 that
        // wraps this object as the callback.
        val fragment = second as ActionFragment
        val callback = TaggedRunnable(this, 5)
        Utils.launch(fragment.activity, fragment.target, callback)
    }

    // Kind 21: pulling a budget list down syncs the budgets of the fragment's timespan again.
    override fun onRefresh() {
        val fragment = second as BudgetListFragment
        fragment.syncResources(fragment.presenter)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Hides the keyboard for the SearchView in first. Returning false leaves submit handling
        // to SearchView.
        DispatchHolder.hideKeyboard(first as SearchView)
        return false
    }

    // Returns a pooled value for the key and moves its entry to the front of the list
    fun take(key: PoolKey): Any? {
        @Suppress("UNCHECKED_CAST")
        val entries = second as HashMap<Any?, KeyedEntry?>
        // A miss creates and registers an empty entry, so later puts for the key find it. A hit
        // recycles the caller's key because the stored entry already holds one.
        var entry = entries[key]
        if (entry == null) {
            entry = KeyedEntry(key)
            entries[key] = entry
        } else {
            key.recycle()
        }
        // Unlinks the entry from its neighbours and splices it in right after the head in first.
        // This marks it most recently taken, furthest from where evictOldest starts.
        val previous = entry.previous
        previous.next = entry.next
        entry.next.previous = previous
        entry.previous = first as KeyedEntry
        entry.next = entry.previous.next
        entry.next.previous = entry
        entry.previous.next = entry
        // Values are taken from the end, so the last value put comes out first. An entry with no
        // values stays linked and null is returned.
        val values = entry.values
        val size = values?.size ?: 0
        if (size > 0) {
            return entry.values.removeAt(size - 1)
        }
        return null
    }

    override fun onLoginError(exception: LoginException) {
        // Logs the failure, then reports an unsuccessful finish with no token and status 1. Status
        // 1 is also used when the email permission is missing.
        val args = arrayOfNulls<Any>(0)
        Logger.root.error(exception, "Error while logging in with Facebook", *args)
        (second as LoginController).onLoginFinished(first as LoginMode, false, null, 1)
    }

    fun getDependentWorkIds(id: String): ArrayList<String?> {
        // Selects the work_spec_id of every dependency row whose prerequisite is id. No matching
        // row gives an empty list.
        val acquire = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        acquire.bindString(1, id)
        val database = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(database, acquire, false, null)
        val arrayList: ArrayList<String?>
        try {
            arrayList = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0))
            }
        } finally {
            cursor.close()
            acquire.release()
        }
        return arrayList
    }

    override fun onCancel() {
        // Cancellation reports an unsuccessful finish with status 2, which keeps it apart from
        // errors.
        val args = arrayOfNulls<Any>(0)
        Logger.root.info("FB login process canceled by user", *args)
        (second as LoginController).onLoginFinished(first as LoginMode, false, null, 2)
    }

    override fun onError(e: Throwable) {
        (second as ResultObserver).onError(e)
    }

    override fun onMenuItemActionCollapse(item: MenuItem) {
        // Clears the query of the screen's filter state and pushes the updated state to its
        // controller, then shows the menu items again. Expanding only hides them.
        val screen = second as ListScreen
        val filterState = screen.stateFor(screen.filterKey)
        filterState.query = null
        screen.controller.update(filterState)
        MainActivity.toggleMenuItems(first as Menu, item, true)
    }

    override fun onMenuItemActionExpand(item: MenuItem) {
        MainActivity.toggleMenuItems(first as Menu, item, false)
    }

    fun transactWithCallback(callback: ReadyCallback) {
        // Wraps the callback in a ReadyCallbackStub, writes it into a parcel obtained from the
        // proxy in second, and transacts with code 12.
        try {
            val proxy: RemoteProxy = second as MapDelegate
            val parcelWrite = ReadyCallbackStub(callback)
            val data = proxy.obtainData()
            ParcelHelper.writeBinder(data, parcelWrite)
            proxy.transact(data, 12)
        } catch (cause: RemoteException) {
            // RemoteException never escapes; it is rethrown wrapped in UncheckedException.
            throw UncheckedException(cause)
        }
    }

    fun getRequestManager(
        context: Context,
        glide: com.bumptech.glide.Glide,
        lifecycle: Lifecycle,
        childFm: FragmentManager,
        isActivityVisible: Boolean
    ): com.bumptech.glide.RequestManager {
        // Must run on the main thread. The manager map in first has no lock of its own.
        Threads.assertMainThread()
        Threads.assertMainThread()
        @Suppress("UNCHECKED_CAST")
        val managers = first as HashMap<Any?, com.bumptech.glide.RequestManager?>
        val rm = managers[lifecycle]
        // The first request for a lifecycle creates its manager and registers a ManagerRemover on
        // the lifecycle bridge. The manager is started right away only when the activity is
        // visible; later calls reuse the stored one.
        if (rm == null) {
            val rmLifecycle = LifecycleBridge(lifecycle)
            val treeNode = ChildTreeNode(this, childFm)
            val created = com.bumptech.glide.RequestManager(glide, rmLifecycle, treeNode, context)
            managers[lifecycle] = created
            rmLifecycle.addListener(ManagerRemover(this, lifecycle))
            if (isActivityVisible) {
                created.onStart()
            }
            return created
        }
        return rm
    }

    fun insertNode(b1: LeafItem) {
        val top = first as TreeNode?
        if (top == null) {
            first = b1
            return
        }
        var root: TreeNode = top
        val mbr = b1.bounds as TaggedBox
        // Descend towards the child whose bounds grow the least
        while (root.left as TreeNode? != null) {
            val f_mb = root.bounds as TaggedBox

            // Stopping here costs twice the merged area. Going deeper adds twice the root's area
            // increase to a child's own cost. Example: root area 10 and merged area 14 give a stop
            // cost of 28 and an added 8.
            val f_mb_area = f_mb.area()
            val new_mb_area = f_mb.union(mbr).area()
            val two_area_growth = new_mb_area * 2.0
            val enchlarge_area_growth = (new_mb_area - f_mb_area) * 2.0

            val firstChild = root.left as TreeNode
            val secondChild = root.right as TreeNode

            // First children area
            val growth_area1: Double
            // A leaf child is charged its full merged area, since a new parent would be made over
            // it; an internal child is charged only its area increase.
            if (firstChild.left as TreeNode? == null) {
                growth_area1 = (firstChild.bounds as TaggedBox).union(mbr).area() + enchlarge_area_growth
            } else {
                val merged = (firstChild.bounds as TaggedBox).union(mbr)
                val oldArea = (firstChild.bounds as TaggedBox).area()
                growth_area1 = merged.area() - oldArea + enchlarge_area_growth
            }

            // Second children area
            val growth_area2: Double
            if (secondChild.left as TreeNode? == null) {
                growth_area2 = (secondChild.bounds as TaggedBox).union(mbr).area() + enchlarge_area_growth
            } else {
                val merged = (secondChild.bounds as TaggedBox).union(mbr)
                val oldArea = (secondChild.bounds as TaggedBox).area()
                growth_area2 = merged.area() - oldArea + enchlarge_area_growth
            }

            // Stops when pairing at this node is cheaper than both children; otherwise it descends
            // to the cheaper child, the second on ties. Example: costs 20 and 30 against a stop
            // cost of 28 send it to the first child.
            if (two_area_growth < growth_area1 && two_area_growth < growth_area2) {
                break
            }

            root = if (growth_area1 < growth_area2)
                firstChild
            else
                secondChild
        }

        // The chosen node and the new leaf become the two children of a fresh parent. That parent
        // takes the chosen node's place, or becomes the root when the chosen node had no parent.
        val bestLeaf = root
        val parent = bestLeaf.parent as TreeNode?

        val newParent = TreeNode()
        newParent.parent = parent
        newParent.bounds = (bestLeaf.bounds as TaggedBox).union(mbr)
        newParent.height = bestLeaf.height + 1

        if (parent != null) {
            if (parent.left as TreeNode? === bestLeaf)
                parent.left = newParent
            else
                parent.right = newParent

            newParent.left = bestLeaf
            newParent.right = b1
            bestLeaf.parent = newParent
            b1.parent = newParent
        } else {
            newParent.left = bestLeaf
            newParent.right = b1
            bestLeaf.parent = newParent
            b1.parent = newParent
            this.first = newParent
        }

        // Walks from the new parent up to the root, rebalancing each ancestor and refitting its
        // height and bounds from its children. It continues from the rebalanced node's parent, so
        // rotations do not skip a level.
        var node = b1.parent as TreeNode?
        while (node != null) {
            val newNode = balanceNode(node)
            val leftChild = newNode.left as TreeNode
            val rightChild = newNode.right as TreeNode
            newNode.height = max(leftChild.height, rightChild.height) + 1
            newNode.bounds = (leftChild.bounds as TaggedBox).union(rightChild.bounds as TaggedBox)
            node = newNode.parent as TreeNode?
        }
    }

    // Appends a value for the key; a new key's entry goes to the back of the list
    fun put2(key: PoolKey, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val entries = second as HashMap<Any?, KeyedEntry?>
        var entry = entries[key]
        // A new entry is linked just before the head in first, which is the end evictOldest starts
        // from.
        if (entry == null) {
            entry = KeyedEntry(key)
            entry.previous = entry
            val head = first as KeyedEntry
            entry.previous = head.previous
            entry.next = head
            head.previous = entry
            entry.previous.next = entry
            entries[key] = entry
        } else {
            // An existing entry keeps its own key, so the caller's duplicate key is recycled.
            key.recycle()
        }

        // The value list is created on first use and keeps insertion order; take and evictOldest
        // remove from its end.
        if (entry.values == null) {
            entry.values = ArrayList<Any?>()
        }
        entry.values.add(value)
    }

    fun cacheDecodePaths(firstClass: Class<*>, secondClass: Class<*>, thirdClass: Class<*>, decodePaths: List<*>?) {
        // Stores decodePaths, which may be null, under a key built from the three classes. It
        // locks on the map in second so concurrent writes do not interleave.
        synchronized(second as KeyedArrayMap<*, *>) {
            (second as KeyedArrayMap<Any?, Any?>).put(ClassTripleKey(firstClass, secondClass, thirdClass), decodePaths)
        }
    }

    override fun toString(): String {
        when (kind) {
            // Kind 1 prints each entry from the head's next around to the head as {key:count},
            // then trims the trailing comma and space. Example: keys a with 2 values and b with 0
            // print GroupedLinkedMap( {a:2}, {b:0} ).
            1 -> {
                val sb = StringBuilder("GroupedLinkedMap( ")
                val head = first as KeyedEntry
                var current = head.next
                var hasAtLeastOneItem = false
                while (current != head) {
                    sb.append('{')
                    sb.append(current.key)
                    sb.append(':')
                    val values = current.values
                    sb.append(values?.size ?: 0)
                    sb.append("}, ")
                    current = current.next
                    hasAtLeastOneItem = true
                }
                if (hasAtLeastOneItem) {
                    sb.delete(sb.length - 2, sb.length)
                }
                return sb.append(" )").toString()
            }
            // Kind 8 appends the nine values of the matrix in first when it is set, then joins the
            // text and appends the matrix itself. Every other kind uses the default toString.
            8 -> {
                val matrix = first as Matrix3?
                var text = "[ "
                if (matrix != null) {
                    for (index in 0 until 9) {
                        text = StringHelper.builderOf(text).append((first as Matrix3).values[index]).append(" ").toString()
                    }
                }
                return TextJoin.join(text, "] ").append(first as Matrix3?).toString()
            }
            else -> return super.toString()
        }
    }

    // Removes and returns a value starting from the back of the list, dropping emptied entries
    fun evictOldest(): Any? {
        val head = first as KeyedEntry
        var nxt = head.previous
        while (true) {
            // Reaching the head again means no entry holds a value, so null is returned.
            val atHead = nxt == head
            val key = nxt.key
            var remove: Any? = null
            if (atHead) {
                return null
            }
            val values = nxt.values
            val size = values?.size ?: 0
            // Takes the entry's last value. If nothing non-null comes out, the entry is unlinked,
            // its key is dropped from the map in second and recycled, and the walk moves to the
            // previous entry.
            if (size > 0) {
                remove = nxt.values.removeAt(size - 1)
            }
            if (remove != null) {
                return remove
            }
            val previous = nxt.previous
            previous.next = nxt.next
            nxt.next.previous = previous
            @Suppress("UNCHECKED_CAST")
            (second as HashMap<Any?, Any?>).remove(key)
            (key as PoolKey).recycle()
            nxt = nxt.previous
        }
    }

    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        // The view applies the insets first; consumed insets are returned untouched.
        val pager: ViewGroup = second as ViewPager
        val viewAndVerticalPaddingAdjustedInsets = ViewSupport.onApplyWindowInsets(view, insets)
        if (viewAndVerticalPaddingAdjustedInsets.isConsumed) return viewAndVerticalPaddingAdjustedInsets
        // The rect in first is reset from the incoming insets on each call, so nothing carries
        // over between calls.
        val rect = first as Rect
        rect.left = viewAndVerticalPaddingAdjustedInsets.systemWindowInsetLeft
        rect.top = viewAndVerticalPaddingAdjustedInsets.systemWindowInsetTop
        rect.right = viewAndVerticalPaddingAdjustedInsets.systemWindowInsetRight
        rect.bottom = viewAndVerticalPaddingAdjustedInsets.systemWindowInsetBottom
        val count = pager.childCount
        // Every pager child gets the same insets. The rect keeps, per side, the smallest inset any
        // child returns. Example: a top of 24 with children returning 24 and 0 gives 0.
        for (index in 0 until count) {
            val adjustedInset =
                ViewSupport.dispatchApplyWindowInsets(pager.getChildAt(index), viewAndVerticalPaddingAdjustedInsets)
            rect.left = min(adjustedInset.systemWindowInsetLeft, rect.left)
            rect.top = min(adjustedInset.systemWindowInsetTop, rect.top)
            rect.right = min(adjustedInset.systemWindowInsetRight, rect.right)
            rect.bottom = min(adjustedInset.systemWindowInsetBottom, rect.bottom)
        }
        // The returned insets replace the system window insets with those per-side minima.
        return viewAndVerticalPaddingAdjustedInsets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    fun startWork(workSpecId: WorkToken, type: Int) {
        // Queues a WorkRunnable for the token and type on the task thread of the executor in
        // second. The processor in first goes into the runnable.
        val executor = second as TaskRunner
        val runnable = WorkRunnable(first as WorkProcessor, workSpecId, false, type)
        executor.executeOnTaskThread(runnable)
    }

    fun removeNode(leaf: LeafItem, policy: MapMarker, measureScope: MapProjection) {
        // Projects the marker's position to new bounds for the leaf. If the stored bounds still
        // contain them, it returns early. Otherwise it takes the leaf out of the tree and
        // reinserts it with the new bounds after expand().
        val a_mb = policy.position
        val b_mb = measureScope.projector.boundsOf(a_mb)

        val f_mb = leaf.bounds as TaggedBox
        val lowCorner = f_mb.first as Coordinate
        val newLowCorner = b_mb.first as Coordinate
        // Nothing to do while the current bounds still contain the new ones
        if (lowCorner.x <= newLowCorner.x) {
            val highCorner = f_mb.second as Coordinate
            val newHighCorner = b_mb.second as Coordinate
            if (highCorner.x >= newHighCorner.x &&
                lowCorner.y <= newLowCorner.y &&
                highCorner.y >= newHighCorner.y
            ) {
                return
            }
        }
        b_mb.expand()

        val root = first as TreeNode?

        // Check for root first
        if (root != null) {
            // Removing a leaf that is the root empties the tree.
            if (leaf === root) {
                first = null
            } else {
                // The leaf's sibling takes the parent's place, which drops the parent node.
                val parent = leaf.parent as TreeNode
                var parent_parent = parent.parent as TreeNode?
                var otherChild = parent.left as TreeNode
                if (otherChild === leaf) {
                    otherChild = parent.right as TreeNode
                }
                if (parent_parent != null) {
                    if (parent_parent.left as TreeNode? === parent) {
                        parent_parent.left = otherChild
                    } else {
                        parent_parent.right = otherChild
                    }
                    otherChild.parent = parent_parent
                    // Rebalances and refits every ancestor up to the root, as insertNode does
                    // after adding.
                    while (parent_parent != null) {
                        val newNode = balanceNode(parent_parent)
                        val leftChild = newNode.left as TreeNode
                        val rightChild = newNode.right as TreeNode
                        newNode.height = max(leftChild.height, rightChild.height) + 1
                        newNode.bounds = (leftChild.bounds as TaggedBox).union(rightChild.bounds as TaggedBox)
                        parent_parent = newNode.parent as TreeNode?
                    }
                } else {
                    // When the dropped parent was the root, the sibling becomes the new root with
                    // no parent.
                    first = otherChild
                    otherChild.parent = null
                }
            }
        }

        // Reinsertion also runs when the tree was empty, so a leaf not yet in the tree is simply
        // added.
        leaf.bounds = b_mb
        insertNode(leaf)
    }

    override fun onLoginSuccess(outcome: LoginOutcome) {
        val type = first as LoginMode
        val args = arrayOfNulls<Any>(0)
        val tree = Logger.root
        tree.info("FB login successful", *args)
        val controller = second as LoginController

        // Without the email permission the login is reported as failed with status 1.
        if (!outcome.grantedPermissions.contains("email")) {
            tree.info("FB Email permissions not granted by user")
            // Don't proceed without email
            controller.onLoginFinished(type, false, null, 1)
            return
        }

        // Sign-up and the other modes both report success with the current session's token and
        // status 0.
        if (type == LoginMode.SIGN_UP) {
            val expiry: Date = SessionToken.defaultExpiry
            controller.onLoginFinished(type, true, Utils.currentSession().token, 0)
            return
        }
        val expiry: Date = SessionToken.defaultExpiry
        controller.onLoginFinished(type, true, Utils.currentSession().token, 0)
    }

    fun logBillingDefault(event: d3_2?) {
        // Sends with the context in first as it stands, with no type or time applied. A wrong type
        // in first is caught and logged.
        try {
            logBillingWithContext(event, first as m3_2)
        } catch (th: Throwable) {
            u_2.i("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Accepts the slots in second-then-first order. swapped only selects this overload and is not
     * stored.
     */
    constructor(kind: Int, secondValue: Any?, firstValue: Any?, swapped: Boolean) {
        this.kind = kind
        this.second = secondValue
        this.first = firstValue
    }

    constructor(context: Context, billingContext: m3_2?) {
        // Kind 27 sets up the transport for u3 records with proto encoding. If setup throws, the
        // sink's busy flag is set instead of failing construction. The given context becomes
        // first.
        kind = 27
        val sink = BillingEventSink()
        try {
            TransportRuntime.initialize(context)
            sink.someUselessReference = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE)
                .getTransport("PLAY_BILLING_LIBRARY", u3::class.java, Encoding.of("proto"), TaggedFunction(7))
        } catch (th: Throwable) {
            sink.busy = true
        }
        second = sink
        first = billingContext
    }

    constructor(mapFragment: SupportMapFragment?, delegate: MapDelegate) {
        // Kind 22. A null fragment throws from requireNonNull after second is already set.
        kind = 22
        second = delegate
        Objects.requireNonNull(mapFragment)
        first = mapFragment
    }

    constructor(box: TaggedBox?, source: TaskSource<*>) {
        // Kind 29, used by onComplete's default branch. first is the source to remove, and second
        // is the box whose second slot holds the map. A null box throws before second is set.
        kind = 29
        first = source
        Objects.requireNonNull(box)
        second = box
    }

    constructor(kind: Int) {
        this.kind = kind
        // Creates the empty containers each kind's methods expect. Kind 23 gets nothing. Any
        // unlisted kind gets the pool pair of a head entry and a HashMap, which take, put2,
        // evictOldest and kind-1 toString rely on.
        when (kind) {
            9 -> first = ObjectVector(arrayOfNulls<UiNode>(16))
            12 -> second = LinkedHashMap<Any?, Any?>(43, 0.75f)
            19 -> {
                first = ArrayList<Any?>()
                second = ArrayList<Any?>()
            }
            20 -> {
                first = AtomicReference<Any?>()
                second = KeyedArrayMap<Any?, Any?>(0)
            }
            23 -> Unit
            else -> {
                first = KeyedEntry(null)
                second = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(factory: ManagerFactory) {
        // Kind 18. The map in first is the per-lifecycle manager store used by getRequestManager.
        kind = 18
        first = HashMap<Any?, Any?>()
        second = factory
    }

    constructor(database: WorkDatabase_Impl) {
        // Kind 0. getDependentWorkIds queries the database held in first.
        kind = 0
        first = database
        second = TaggedStatement(database, 0)
    }

    constructor(onCancel: Callback) {
        // Kind 24. The flag starts at 0, so the first cancel runs the callback.
        kind = 24
        first = onCancel
        second = AtomicFlag(0)
    }

    constructor(source: TransformSource) {
        // Kind 8. first starts null, so toString prints no matrix values until a matrix is set.
        kind = 8
        second = source
    }

    constructor(processor: WorkProcessor, workTaskExecutor: TaskRunner) {
        // Kind 10. startWork uses the processor in first and the executor in second.
        kind = 10
        first = processor
        second = workTaskExecutor
    }

    constructor(view: View, owner: InputOwner) {
        // Kind 28 keeps the view in first. second holds a value from Lazies.create with
        // LazyThreadSafetyMode.NONE, whose initializer makes a BaseInputConnection for the view.
        kind = 28
        ViewWrapper(view)
        Choreographer.getInstance()
        first = view
        val range = TextSpans.EMPTY
        var length = RichText("").text.length
        val emptyIndex = TextSpans.NONE_INDEX
        // The packed range keeps the start in the high 32 bits and the end in the low 32 bits.
        // Each half is clamped to 0 through the text length before any repacking.
        val rawStart = (range shr 32).toInt()
        var end = 0
        var start = if (rawStart < 0) 0 else rawStart
        if (start > length) {
            start = length
        }
        val rawEnd = (range and 0xffffffffL).toInt()
        if (rawEnd >= 0) {
            end = rawEnd
        }
        if (end <= length) {
            length = end
        }
        if (start != rawStart || length != rawEnd) {
            SpanPacker.pack(start, length)
        }
        val imeAction = ImeDefaults.DEFAULT
        ArrayList<Any?>()
        second = Lazies.create(SafetyMode.NONE) { android.view.inputmethod.BaseInputConnection(view, false) }
        CursorAnchorInfo.Builder()
        Matrix()
    }

    constructor(viewPager: ViewPager) {
        // Kind 3. The rect is scratch space that onApplyWindowInsets overwrites on each call.
        kind = 3
        second = viewPager
        first = Rect()
    }
}
