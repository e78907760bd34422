/*
 * Packs nineteen small coroutine bodies into one two-argument function type and picks the body by
 * an index fixed at construction. Calling invoke builds a fresh instance through create, which
 * takes the first argument as receiver for some indices and keeps the current one for others, then
 * runs invokeSuspend once. The bodies register a lifecycle observer, resume a continuation from a
 * Callable, pass or test Preferences, send export, report, account, bank and payment requests
 * wrapped as Success or Failure, dispatch an OAuth status, post to /oauth2/forgot, run a blocking
 * task tied to the job and deliver search results.
 */
package androidx.lifecycle

import app.adapter.ObjectAdapter
import network.NetworkUtils
import app.oblanex.Delegate
import app.wrap.ServiceHolder
import app.sync.SyncAction
import android.content.Context
import api.requests.AccountApi
import api.requests.BankApi
import api.requests.ExportDataSource
import api.requests.Failure
import api.requests.InteractionEdge
import api.requests.ReportDataSource
import api.requests.Result
import api.requests.Success
import com.telbelia.api.rest.model.BankInstitution
import com.telbelia.api.rest.model.Export
import com.telbelia.api.rest.model.Payment
import com.telbelia.api.rest.model.Report
import http.HttpRequest
import app.datasource.ExportSourceHolder
import app.datasource.ReportSourceHolder
import app.signup.OAuthTokenRequest
import app.signup.AuthListener
import app.callbacks.CallbackDispatcher
import app.callbacks.TaggedDelegate
import app.coroutine.MergeAccountsReq
import app.callback2.DelegatingCallback
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import app.core.DataLoader
import app.ui.compat.SearchCallback
import app.auth.OAuthManager
import app.ui.MultiTypeHolder
import app.support.AccountRequest
import app.support.BaseListRequest
import app.support.ResourceRequest
import errors.ApiException
import http.HttpResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import coroutines.InterruptOnCancel
import androidx.datastore.preferences.core.Preferences
import continuation.ArityLambda
import kotlin.coroutines.Continuation

/**
 * Each instance is a two-argument function whose second argument must be a Continuation. The index
 * selects which body create, invoke and invokeSuspend use, and receiver and captured are the only
 * data those bodies read.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class s_2 : ArityLambda, Function2<Any?, Any?, Any?> {
    /**
     * Indices 0 to 17 each have their own body. create turns any other value into 18, and
     * invokeSuspend treats every index outside 0 to 17 like 18.
     */
    val index: Int
    /**
     * Set once by a constructor and passed on by reference to every instance that create builds,
     * so all instances built from one body share the same captured object.
     */
    val captured: Any?
    var receiver: Any? = null

    /**
     * Leaves receiver null. create uses this form for indices 0, 2, 14, 15 and 17 and then assigns
     * the value it was given as the receiver.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, index: Int) : super(2, completion) {
        this.index = index
        this.captured = captured
    }

    /**
     * create uses this form for the other indices, so the new instance keeps this instance's
     * receiver and the value passed to create is dropped.
     */
    constructor(receiver: Any?, captured: Any?, completion: Continuation<Any?>?, index: Int) : super(2, completion) {
        this.index = index
        this.receiver = receiver
        this.captured = captured
    }

    /**
     * Builds a fresh instance with the same captured object and the given completion. Example:
     * with index 14, create(x, c) yields an instance whose receiver is x. With index 3, the new
     * instance keeps the old receiver and x is ignored. An index outside 0 to 17 produces an
     * instance with index 18.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        completion as Continuation<Any?>
        return when (index) {
            0 -> s_2(captured, completion, 0).also { it.receiver = value }
            1 -> s_2(receiver, captured, completion, 1)
            2 -> s_2(captured, completion, 2).also { it.receiver = value }
            3 -> s_2(receiver, captured, completion, 3)
            4 -> s_2(receiver, captured, completion, 4)
            5 -> s_2(receiver, captured, completion, 5)
            6 -> s_2(receiver, captured, completion, 6)
            7 -> s_2(receiver, captured, completion, 7)
            8 -> s_2(receiver, captured, completion, 8)
            9 -> s_2(receiver, captured, completion, 9)
            10 -> s_2(receiver, captured, completion, 10)
            11 -> s_2(receiver, captured, completion, 11)
            12 -> s_2(receiver, captured, completion, 12)
            13 -> s_2(receiver, captured, completion, 13)
            14 -> s_2(captured, completion, 14).also { it.receiver = value }

            15 -> s_2(captured, completion, 15).also { it.receiver = value }

            16 -> s_2(receiver, captured, completion, 16)
            17 -> s_2(captured, completion, 17).also { it.receiver = value }

            else -> s_2(receiver, captured, completion, 18)
        } as Continuation<Unit>
    }

    /**
     * The body never runs on this instance. invoke always goes through create with p1 and p2, then
     * calls invokeSuspend once on the new instance with a success of Unit. For indices 3 to 9 and
     * 12 to 16 the body's value is returned: a Result for the request bodies, or a Boolean for 14
     * and 15. Every other index returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            in 3..9, in 12..16 -> (create(p1, p2 as Continuation<Any?>) as s_2).invokeSuspend(kotlin.Result.success(Unit))
            else -> {
                (create(p1, p2 as Continuation<Any?>) as s_2).invokeSuspend(kotlin.Result.success(Unit))
                Unit
            }
        }
    }

    /**
     * The result argument is never read, and each branch works only from receiver and captured. If
     * either has the wrong runtime type, the casts throw a ClassCastException.
     */
    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        return when (index) {
            0 -> {
                // The receiver is the CoroutineScope given to create. The captured value is the
                // LifecycleBoundScope that gets registered as an observer.
                val scope = receiver as CoroutineScope
                val owner = captured as LifecycleBoundScope
                val lifecycle = owner.a
                // The owner is added as observer only at INITIALIZED or a later state. Before
                // that, the scope's context is cancelled.
                if ((lifecycle as LifecycleRegistry).currentState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    lifecycle.addObserver(owner)
                } else {
                    scope.coroutineContext.cancel(null)
                }
                Unit
            }

            1 -> {
                val continuation = captured as CancellableContinuation<Any?>
                // Any Throwable from call(), errors included, reaches the continuation as a
                // failure rather than escaping this branch.
                try {
                    continuation.resumeWith(kotlin.Result.success((receiver as Callable<*>).call()))
                } catch (e: Throwable) {
                    continuation.resumeWith(kotlin.Result.failure(e))
                }
                Unit
            }

            // The Preferences receiver is handed to the captured function, and whatever that
            // function returns is discarded.
            2 -> {
                (captured as (Preferences) -> Any?).invoke(receiver as Preferences)
                Unit
            }

            3 -> {
                // The ExportDataSource is reached through the adapter's target. Its receiver must
                // be a Context and its state an OAuthManager, or the casts below throw.
                val api: InteractionEdge = (receiver as ObjectAdapter).target as ExportDataSource
                val export = captured as Export
                val outcome: Result
                // When c_2.C fails, no request is sent and a Failure with the service-unavailable error
                // is returned.
                // Branches 4 to 9, 12, 13 and 16 have the same shape.
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    // The numeric argument differs by resource across the request branches: 9 for
                    // exports, 16 for reports, 3 for bank institutions and 14 for payments.
                    val request: SyncAction = ResourceRequest(api.state as OAuthManager, 9)
                    // Only ApiException and IOException become a Failure. Any other exception from
                    // the request leaves invokeSuspend.
                    outcome = try {
                        Success(request.postItem(export))
                    } catch (e: ApiException) {
                        Failure(e)
                    } catch (e: IOException) {
                        Failure(e)
                    }
                } else {
                    outcome = Failure(InteractionEdge.serviceUnavailableError())
                }
                outcome
            }

            4 -> {
                // This works like index 3, but the source comes from Delegate.delegate and the
                // captured string is sent to fetchById instead of posting an object.
                val api: InteractionEdge = (receiver as Delegate).delegate as ExportDataSource
                val exportPath = captured as String
                val outcome: Result
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    val request: SyncAction = ResourceRequest(api.state as OAuthManager, 9)
                    outcome = try {
                        Success(request.fetchById(exportPath))
                    } catch (e: ApiException) {
                        Failure(e)
                    } catch (e: IOException) {
                        Failure(e)
                    }
                } else {
                    outcome = Failure(InteractionEdge.serviceUnavailableError())
                }
                outcome
            }

            5 -> {
                val api: InteractionEdge = (receiver as ExportSourceHolder).exportDataSource
                val type = captured as String
                val outcome: Result
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    val request: BaseListRequest = ResourceRequest(api.state as OAuthManager, 9)
                    outcome = try {
                        // The query always holds status=generated. type=export is added only when
                        // the captured type is exactly "export", so a type of "report" queries by
                        // status alone.
                        val hashMap = HashMap<String, String>()
                        InteractionEdge.putIfNotNull(hashMap, "status", "generated")
                        if (type == "export") {
                            InteractionEdge.putIfNotNull(hashMap, "type", type)
                        }
                        Success(request.fetchAll(hashMap, true))
                    } catch (e: ApiException) {
                        Failure(e)
                    } catch (e: IOException) {
                        Failure(e)
                    }
                } else {
                    outcome = Failure(InteractionEdge.serviceUnavailableError())
                }
                outcome
            }

            6 -> {
                val api: InteractionEdge = (receiver as ObjectAdapter).target as ReportDataSource
                val report = captured as Report
                val outcome: Result
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    val request: SyncAction = ResourceRequest(api.state as OAuthManager, 16)
                    outcome = try {
                        Success(request.postItem(report))
                    } catch (e: ApiException) {
                        Failure(e)
                    } catch (e: IOException) {
                        Failure(e)
                    }
                } else {
                    outcome = Failure(InteractionEdge.serviceUnavailableError())
                }
                outcome
            }

            7 -> {
                val api: InteractionEdge = (receiver as Delegate).delegate as ReportDataSource
                val id = captured as String
                val outcome: Result
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    val request = ResourceRequest(api.state as OAuthManager, 16)
                    outcome = try {
                        Success(request.sendReport(id))
                    } catch (e: ApiException) {
                        Failure(e)
                    } catch (e: IOException) {
                        Failure(e)
                    }
                } else {
                    outcome = Failure(InteractionEdge.serviceUnavailableError())
                }
                outcome
            }

            8 -> {
                val api: InteractionEdge = (receiver as ExportSourceHolder).exportDataSource
                val export = captured as Export
                val outcome: Result
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    val request = ResourceRequest(api.state as OAuthManager, 9)
                    outcome = try {
                        // This differs from index 3 only in the source, which is taken from the
                        // ExportSourceHolder, and in the call, which is updateExport instead of
                        // postItem.
                        Success(request.updateExport(export))
                    } catch (e: ApiException) {
                        Failure(e)
                    } catch (e: IOException) {
                        Failure(e)
                    }
                } else {
                    outcome = Failure(InteractionEdge.serviceUnavailableError())
                }
                outcome
            }

            9 -> {
                val api: InteractionEdge = (receiver as ReportSourceHolder).reportDataSource
                val report = captured as Report
                val outcome: Result
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    val request = ResourceRequest(api.state as OAuthManager, 16)
                    outcome = try {
                        Success(request.updateReport(report))
                    } catch (e: ApiException) {
                        Failure(e)
                    } catch (e: IOException) {
                        Failure(e)
                    }
                } else {
                    outcome = Failure(InteractionEdge.serviceUnavailableError())
                }
                outcome
            }

            10 -> {
                val callback = captured as OAuthTokenRequest
                val response = receiver as HttpResult
                // Only a status of exactly 200 calls onCancel2. Any other code, 201 included, goes
                // to onStatus with the code, message and body. A null listener makes both paths do
                // nothing.
                if (response.statusCode == 200) {
                    val listener = callback.listener as AuthListener?
                    listener?.onCancel2()
                } else {
                    val listener = callback.listener as AuthListener?
                    listener?.onStatus(response.statusCode, response.message, response.body)
                }
                Unit
            }

            11 -> {
                val oAuthManager = (receiver as MultiTypeHolder).target as OAuthManager
                val email = captured as String
                // The body carries a single email entry. The request is built from 2, the URL that
                // NetworkUtils.buildUrl makes for /oauth2/forgot, and this map.
                val hashMap = HashMap<String, String>()
                hashMap.put("email", email)
                // There is no connectivity check and no catch here: whatever execute() throws leaves
                // invokeSuspend, and its return value is dropped.
                val request = HttpRequest(2, NetworkUtils.buildUrl("/oauth2/forgot"), null, null, hashMap, null)
                oAuthManager.apiClient.execute(request)
                Unit
            }

            12 -> {
                val api: InteractionEdge = (receiver as TaggedDelegate).target as AccountApi
                val mergeRequest = captured as MergeAccountsReq
                val outcome: Result
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    // AccountRequest takes only the OAuth manager. The title, currency code,
                    // accounts and sync value all come from the captured MergeAccountsReq.
                    val request = AccountRequest(api.state as OAuthManager)
                    outcome = try {
                        val accounts = mergeRequest.accounts
                        val sync = mergeRequest.sync
                        Success(request.mergeAccounts(mergeRequest.title, mergeRequest.currencyCode, accounts, sync))
                    } catch (e: ApiException) {
                        Failure(e)
                    } catch (e: IOException) {
                        Failure(e)
                    }
                } else {
                    outcome = Failure(InteractionEdge.serviceUnavailableError())
                }
                outcome
            }

            13 -> {
                val api: InteractionEdge = (receiver as CallbackDispatcher).target as BankApi
                val id = captured as String
                val outcome: Result
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    val request: SyncAction = ResourceRequest(api.state as OAuthManager, 3)
                    outcome = try {
                        // The fetched data is cast to BankInstitution inside the try. A
                        // ClassCastException there is not caught and leaves invokeSuspend.
                        val bankInstitution = request.fetchById(id).data as BankInstitution
                        Success(bankInstitution)
                    } catch (e: ApiException) {
                        Failure(e)
                    } catch (e: IOException) {
                        Failure(e)
                    }
                } else {
                    outcome = Failure(InteractionEdge.serviceUnavailableError())
                }
                outcome
            }

            14 -> {
                val state = receiver as app.core.StoreState
                // True only for a StoreData whose a does not exceed the captured a. For example, 3
                // against 5 gives true and 5 against 3 gives false; any other StoreState type gives
                // false.
                state is app.core.StoreData && state.a <= (captured as app.core.StoreState).a
            }

            15 -> {
                // Example: with stored names x and y, a requested set of x and z gives true
                // because z is missing, and x alone gives false. An empty set that is not
                // MigrateAllKeys.a itself also gives false. The test against MigrateAllKeys.a
                // compares identity, so an equal but distinct set takes the any path.
                val storedNames = (receiver as Preferences).asMap().keys.map { it.name }
                val keysToMigrate = captured as Set<*>
                // True when every key is requested or a requested key is not stored yet
                if (keysToMigrate !== app.core.MigrateAllKeys.a) {
                    keysToMigrate.any { !storedNames.contains(it as String) }
                } else {
                    true
                }
            }

            16 -> {
                // The request source is reached through the callback's target, which must be a
                // ServiceHolder.
                val api: InteractionEdge = ((receiver as DelegatingCallback).target as ServiceHolder).request
                val payment = captured as Payment
                val outcome: Result
                if (com.bumptech.glide.c_2.C(api.receiver as Context)) {
                    // Unlike the other request branches, this ResourceRequest also gets
                    // Payment::class.java ahead of the manager.
                    val request: SyncAction = ResourceRequest(Payment::class.java, api.state as OAuthManager, 14)
                    outcome = try {
                        Success(request.postItem(payment))
                    } catch (e: ApiException) {
                        Failure(e)
                    } catch (e: IOException) {
                        Failure(e)
                    }
                } else {
                    outcome = Failure(InteractionEdge.serviceUnavailableError())
                }
                outcome
            }

            17 -> {
                val coroutineContext = (receiver as CoroutineScope).coroutineContext
                val task = captured as () -> Any?
                try {
                    // Ties the blocking call to the job of the current context
                    val threadState = InterruptOnCancel()
                    // The handler is registered with onCancelling and invokeImmediately both true,
                    // so it is invoked at once if the job is already cancelling. The returned
                    // handle is stored on threadState.
                    threadState.f = coroutineContext.job.invokeOnCompletion(onCancelling = true, invokeImmediately = true, handler = threadState)
                    val updater = InterruptOnCancel.g
                    var state: Int
                    // State 0 is kept by a compare-and-set of 0 to 0. States 2 and 3 leave the
                    // loop untouched, and any other value goes to InterruptOnCancel.n and then throws.
                    do {
                        state = updater.get(threadState)
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                InterruptOnCancel.n(state)
                                throw NullPointerException()
                            }
                            break
                        }
                    } while (!updater.compareAndSet(threadState, state, 0))
                    // threadState.m() runs in the finally block whether the task returns or
                    // throws, and the task's return value is dropped.
                    try {
                        task.invoke()
                    } finally {
                        threadState.m()
                    }
                    Unit
                } catch (e: InterruptedException) {
                    // An InterruptedException from anywhere in the outer try, the task included,
                    // is rethrown as a CancellationException whose cause is the interrupt.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }

            else -> {
                // Index 18, and so any index above 17, hands the search callback the places mapped from
                // the captured list.
                val loader = receiver as DataLoader
                // The loader's handler must be a SearchCallback. mapLocations gets both the loader
                // and the raw list, and the callback receives only the mapped result.
                val table = loader.handler as SearchCallback
                val list = captured as List<*>
                table.onResult(DataLoader.mapLocations(loader, list))
                Unit
            }
        }
    }
}
