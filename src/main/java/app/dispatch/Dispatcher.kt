/*
 * Routes callbacks from many libraries and screens through one class: each instance holds a kind
 * number and a target object, and most overrides cast that target to the type their role needs and
 * hand the work on to it. Login callbacks report success or failure to an authenticator or a login
 * holder. Loader callbacks read location or settings rows and update their screen, while Glide,
 * protobuf, ProfileInstaller and RxJava hooks convert, log or combine values. The constructor
 * fixes the role, so an instance must only be used through interfaces that fit the target it was
 * built with. kind is also read at call time by build, onLoadFinished and createLoader to choose
 * between their two branches.
 */
package app.dispatch

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import app.adapter.SpringAnimations
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as z_2
import app.oblanex.UniformAnimations
import accountdelete.ui.AccountDeleteCallback
import api.requests.InteractionEdge as ApiRequest
import api.requests.InteractionEdge
import app.auth.OAuthManager
import app.bank.sync.BankLoginToken
import app.bank.sync.BankObservableFactory
import memory.CacheFactory
import app.callback2.LocationsFragment
import app.callback2.ShowLocationsTask
import app.database.SettingsContract as SettingsTableRef
import app.entries.ReviewEntriesFragment
import errors.ErrorDialogHelper
import app.core.DataLoader as AccountDeleteModel
import app.core.MultiActionHandler
import app.inject.Supplier
import app.listeners.SessionManager
import app.location.LocationSummary
import app.ui.MultiTypeHolder
import app.model.PopularBankInstitutionsModel
import errors.ApiException as RequestException
import app.signup.AuthListener
import app.signup.AuthenticatorBase
import app.signup.PasswordAuthenticator
import entry.SplitDialogListener
import app.support.BaseListRequest
import app.support.ResourceRequest
import ui.UserRecord
import app.ui.compat.ResourceHolder
import app.animation.functions.VectorAnimSpec
import app.animation.functions.AnimVector
import app.animation.functions.VectorAnims
import com.garlalio.android.expensoor.activities.MainActivity
import com.garlalio.android.expensoor.activities.account.delete.AccountDeleteActivity
import com.garlalio.android.expensoor.planning.PlanningTutorialActivity
import com.garlalio.android.expensoor.R
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import com.google.protobuf.Parser
import com.telbelia.api.rest.model.BankInstitution
import com.telbelia.api.rest.model.BankInstitutionCount
import com.telbelia.api.rest.model.BankInstitutionCountry
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher
import com.bumptech.glide.load.data.DataFetcher
import glide.registry.ModelLoader as t
import glide.registry.ModelLoaderFactory as u_2
import glide.registry.ModelLoaderRegistry
import glide.registry.UriFetcherCreator
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.profileinstaller.ProfileInstaller
import async.EmitterTask
import com.bumptech.glide.load.Option
import emitter.Emitter
import outcomes.LoginOutcome
import social.LoginException
import app.callbacks.CompatDecor
import okhttp3.ResponseBody as e0_2
import q.c3_2
import social.LoginCallback as l_2
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.HashMap
import timber.log.Timber

/**
 * Calling an override whose cast does not match the stored target throws ClassCastException, so
 * each instance serves only the callbacks its constructor prepared it for.
 */
class Dispatcher : SplitDialogListener, VectorAnimSpec<AnimVector>, Supplier, EmitterTask, u_2,
    UriFetcherCreator, AccessibilityViewCommand, BodyConverter, ApiCallback, z_2,
    ProfileInstaller.DiagnosticsCallback, TutorialStepListener, Option.CacheKeyUpdater<Any>, l_2, AuthListener,
    OnApplyWindowInsetsListener, c3_2, app.loading.LoaderCallbacks, io.reactivex.functions.Function<Array<Any>, Any>,
    FacebookCallback<LoginResult> {
    /**
     * Fixed at construction: 0 for the fling spec, 3 for vector animations, 4 for the cache, and
     * 11, 13, 21 or 22 where a method or the single-argument constructor branches on it.
     */
    val kind: Int
    /**
     * Object that the overrides cast and delegate to; it stays null when the (kind, noInit)
     * constructor is used.
     */
    var target: Any? = null

    /**
     * Sets only kind, so target stays null until something assigns it.
     */
    constructor(kind: Int, noInit: Boolean) {
        this.kind = kind
    }

    /**
     * General form for callbacks whose owner already exists: the owner becomes the target that the
     * matching override casts.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Turns the numeric status into an error through errorForCode and ends the
     * PasswordAuthenticator with it, after logging the code and both strings.
     */
    override fun onStatus(i: Int, str: String?, str2: String?) {
        Timber.i("$i Register failed. $str / $str2")
        val authenticator: AuthenticatorBase = target as PasswordAuthenticator
        authenticator.finishWithError(AuthenticatorBase.errorForCode(i))
    }

    /**
     * Cancellation reports failure code 2 to the MultiTypeHolder kept in the handler's first slot,
     * which is the same report sent for errors and for a missing email permission.
     */
    override fun onCancel() {
        Timber.d("FB login process canceled by user")
        val multiActionHandler = target as MultiActionHandler
        (multiActionHandler.first as MultiTypeHolder).onLoginFailed(2)
    }

    /**
     * Messages are ignored and change no login state.
     */
    override fun onMessage(str: String?) {}

    /**
     * The exception is only logged, and the holder receives the same code 2 as on cancel, so the
     * two cases look alike to it.
     */
    override fun onLoginError(e: LoginException) {
        Timber.e(e, "Error while logging in with Facebook")
        val multiActionHandler = target as MultiActionHandler
        (multiActionHandler.first as MultiTypeHolder).onLoginFailed(2)
    }

    /** Facebook's login callback (kind 23): handed on to onLoginSuccess and onLoginError. */
    override fun onSuccess(result: LoginResult) =
        onLoginSuccess(LoginOutcome(result.recentlyGrantedPermissions, result.recentlyDeniedPermissions))

    /**
     * Only the message of the library exception is carried into LoginException, so its cause and
     * stack trace are not passed on.
     */
    override fun onError(error: FacebookException) = onLoginError(LoginException(error.message))

    /**
     * A login counts only if "email" is among the granted permissions: with just
     * {"public_profile"} the holder gets onLoginFailed(2), and with "email" included it gets
     * handleLoginResult(2, token).
     */
    override fun onLoginSuccess(result: LoginOutcome) {
        val log = Timber.Forest
        log.d("FB login successful")
        val multiActionHandler: MultiActionHandler = target as MultiActionHandler
        val r0: MultiTypeHolder = multiActionHandler.first as MultiTypeHolder
        if (!result.grantedPermissions.contains("email")) {
            log.d("FB Email permissions not granted by user")
            r0.onLoginFailed(2)
            return
        }
        // The token is read from the current session at this moment rather than from the
        // LoginOutcome.
        r0.handleLoginResult(2, util.Utils.currentSession().token)
    }

    /**
     * Completes the PasswordAuthenticator with code 4 after logging success.
     */
    override fun onCancel2() {
        Timber.i("Registered in successfully")
        (target as PasswordAuthenticator).complete(4)
    }

    /**
     * Builds the kind 4 role: target is a new CacheFactory for the given context, created with 0.
     */
    constructor(context: Context) {
        kind = 4
        target = CacheFactory(context, 0)
    }

    /**
     * Pull-to-refresh on the delete screen resubscribes the bank factory with the token stored in
     * the model's context, and AccountDeleteCallback receives the outcome.
     */
    override fun onRefresh() {
        val accountDeleteActivity: AccountDeleteActivity = target as AccountDeleteActivity
        val accountDeleteModel: AccountDeleteModel = accountDeleteActivity.deleteModel
        val tokenValue: String? = accountDeleteModel.context as String?
        (accountDeleteModel.items as BankObservableFactory).subscribe(
            AccountDeleteCallback(accountDeleteModel, 0),
            BankLoginToken(tokenValue)
        )
        // The spinner is cleared as soon as subscribe returns, whatever result later reaches
        // AccountDeleteCallback.
        accountDeleteActivity.binding.refreshLayout.isRefreshing = false
    }

    /**
     * Maps the five known diagnostic codes to their names. Any other code logs an empty message,
     * and data is never read.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        val message = when (code) {
            ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_EXISTS -> "DIAGNOSTIC_CURRENT_PROFILE_EXISTS"
            ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST -> "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST"
            ProfileInstaller.DIAGNOSTIC_REF_PROFILE_EXISTS -> "DIAGNOSTIC_REF_PROFILE_EXISTS"
            ProfileInstaller.DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST -> "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST"
            ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED -> "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
            else -> ""
        }
        Log.d("ProfileInstaller", message)
    }

    /**
     * Splits are submitted before the screen moves to the previous entry, so the move happens with
     * the splits already saved.
     */
    override fun onConfirm() {
        val reviewEntriesFragment: ReviewEntriesFragment = target as ReviewEntriesFragment
        reviewEntriesFragment.submitSplits()
        reviewEntriesFragment.showPreviousEntry(false)
    }

    /**
     * Fetches the full resource list for the request's OAuthManager and emits it once. When the
     * check on the receiver context fails, it emits serviceUnavailableError instead.
     */
    override fun execute(emitter: Emitter) {
        val apiRequest: InteractionEdge = target as ApiRequest
        if (com.bumptech.glide.c_2.C(apiRequest.receiver as Context)) {
            // An empty map, so fetchAll runs with no filter parameters.
            val params = HashMap<String, String>()
            val resourceRequest: BaseListRequest = ResourceRequest(
                apiRequest.state as OAuthManager?,
                1
            )
            try {
                val items = resourceRequest.fetchAll(params as Map<*, *>, true).items
                // When the emitter has already been disposed, the result is dropped, and the
                // method still leaves through the return after the try.
                if (!emitter.isDisposed) {
                    emitter.onSuccess(items)
                    return
                }
            } catch (e: RequestException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            } catch (e: IOException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
            // Leaving here keeps a failed fetch from also emitting serviceUnavailableError, which
            // would be a second terminal event.
            return
        }
        // Reached only when the context check fails.
        emitter.onError(InteractionEdge.serviceUnavailableError())
    }

    /**
     * A null q falls back to UniformAnimations(2) for the animations.
     */
    constructor(q: AnimVector?) {
        // Builds the kind 3 role: the chosen VectorAnims is wrapped in a ResourceHolder, which q,
        // f, g and k later delegate to.
        kind = 3
        val animations: VectorAnims = if (q != null) SpringAnimations(q) else UniformAnimations(2)
        target = ResourceHolder(animations)
    }

    /**
     * Builds the kind 0 fling spec: a is the platform scroll friction and b the deceleration. At
     * density 2.0, b = 2 × 386.0878 × 160 × 0.84 ≈ 103780.4.
     */
    constructor(density: androidx.compose.ui.unit.Density) {
        kind = 0
        val scrollFriction = android.view.ViewConfiguration.getScrollFriction()
        val spec = FlingDecay(0)
        spec.a = scrollFriction
        val value = density.density
        // Earth gravity in inches per second squared, scaled by pixel density and friction
        spec.b = value * 386.0878f * 160.0f * 0.84f
        target = spec
    }

    companion object {
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw ErrorDialogHelper.createIteratorException(iterator)
            }
        }
    }

    /**
     * The cast runs before the value is checked, so even an ignored value needs a
     * PlanningTutorialActivity target.
     */
    override fun c(i2: Int) {
        val planningTutorialActivity: PlanningTutorialActivity =
            target as PlanningTutorialActivity
        // 1 moves the sample chart one bar back, 2 one bar forward; other values do nothing.
        if (i2 == 1) {
            PlanningTutorialActivity.scrollChart(planningTutorialActivity, 1)
        } else if (i2 == 2) {
            PlanningTutorialActivity.scrollChart(planningTutorialActivity, 2)
        }
    }

    /**
     * Resumes the suspended caller with the response. A continuation resumes only once, so only
     * one of onResponse and onFailure may reach it for each call.
     */
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        (target as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWith(Result.success(response))
    }

    /**
     * Resumes the caller with the throwable as a failed Result, so the awaiting coroutine sees it
     * thrown.
     */
    override fun onFailure(call: ApiCall, t: Throwable) {
        (target as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWith(Result.failure<Any?>(t))
    }

    /**
     * q, f, g and k all forward unchanged to the ResourceHolder built by the AnimVector
     * constructor, so they need an instance of kind 3.
     */
    override fun q(start: AnimVector, end: AnimVector, velocity: AnimVector): Long {
        return (target as ResourceHolder).q(start, end, velocity)
    }

    override fun f(time: Long, start: AnimVector, end: AnimVector, velocity: AnimVector): AnimVector {
        return (target as ResourceHolder).f(time, start, end, velocity)
    }

    override fun g(start: AnimVector, end: AnimVector, velocity: AnimVector): AnimVector {
        return (target as ResourceHolder).g(start, end, velocity)
    }

    override fun k(time: Long, start: AnimVector, end: AnimVector, velocity: AnimVector): AnimVector {
        return (target as ResourceHolder).k(time, start, end, velocity)
    }

    /**
     * Returns whatever the Supplier held in target produces.
     */
    override fun get(): Any? {
        return (target as Supplier).get()
    }

    // Sizes the status guard view from the window insets before dispatching them
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Keeps the incoming top inset so the end of the method can tell whether it changed
        // newTop.
        val top: Int = insets.systemWindowInsetTop
        val delegate = target as CompatDecor
        val context: Context = delegate.k
        var newTop: Int = insets.systemWindowInsetTop
        val contentView: View? = delegate.G
        val showStatusGuard: Boolean
        // The content view is adjusted only when it exists and has margin parameters; otherwise
        // the status guard is hidden and the insets pass through unchanged.
        if (contentView != null && contentView.layoutParams is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams: ViewGroup.MarginLayoutParams =
                delegate.G.layoutParams as ViewGroup.MarginLayoutParams
            val isShown: Boolean = delegate.G.isShown
            val marginsChanged: Boolean
            if (isShown) {
                // Both rects are created once and reused on later passes; rect receives the raw
                // insets and rect2 is the second argument of the fit call.
                if (delegate.n0 == null) {
                    delegate.n0 = Rect()
                    delegate.o0 = Rect()
                }
                val rect: Rect = delegate.n0
                val rect2: Rect = delegate.o0
                rect.set(
                    insets.systemWindowInsetLeft,
                    insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight,
                    insets.systemWindowInsetBottom
                )
                val group: ViewGroup = delegate.L
                // From API 29 the helper computes the fit directly. Older versions look up View's
                // computeFitSystemWindows by reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    FitSystemWindowsApi29.a(group, rect, rect2)
                } else {
                    // The flag is set before the lookup, so a failed lookup is never retried; b
                    // then stays null and rect keeps the raw insets.
                    if (!ComputeFitSystemWindows.a) {
                        ComputeFitSystemWindows.a = true
                        try {
                            ComputeFitSystemWindows.b = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows",
                                Rect::class.java,
                                Rect::class.java
                            )
                            if (!ComputeFitSystemWindows.b.isAccessible) {
                                ComputeFitSystemWindows.b.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    val method = ComputeFitSystemWindows.b
                    if (method != null) {
                        try {
                            // On success, rect holds the insets that remain after the group
                            // applies its share. A failed call is only logged and rect keeps the
                            // raw values.
                            method.invoke(group, rect, rect2)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                // The adjusted top, left and right become the content view's margins.
                val top2: Int = rect.top
                val left: Int = rect.left
                val right: Int = rect.right
                // Left and right root insets give the status guard's side margins, or 0 when no
                // root insets are available.
                val rootInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(delegate.L)
                val insetLeft: Int = if (rootInsets == null) 0 else rootInsets.systemWindowInsetLeft
                val insetRight: Int = if (rootInsets == null) 0 else rootInsets.systemWindowInsetRight
                val changed: Boolean
                // Margins are written only when they differ, and changed records whether the
                // content view's layoutParams must be assigned again.
                if (marginLayoutParams.topMargin == top2 && marginLayoutParams.leftMargin == left && marginLayoutParams.rightMargin == right) {
                    changed = false
                } else {
                    marginLayoutParams.topMargin = top2
                    marginLayoutParams.leftMargin = left
                    marginLayoutParams.rightMargin = right
                    changed = true
                }
                // The guard view is created once, on the first pass with a positive top. It starts
                // hidden (8), spans the width (-1), is as tall as the top margin, and is added
                // last to L.
                if (top2 > 0 && delegate.N == null) {
                    delegate.N = View(context)
                    delegate.N.visibility = 8
                    val params = FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51)
                    params.leftMargin = insetLeft
                    params.rightMargin = insetRight
                    delegate.L.addView(delegate.N, -1, params)
                } else {
                    val view3: View? = delegate.N
                    if (view3 != null) {
                        val marginLayoutParams2: ViewGroup.MarginLayoutParams =
                            view3.layoutParams as ViewGroup.MarginLayoutParams
                        val height = marginLayoutParams2.height
                        val topMargin = marginLayoutParams.topMargin
                        // An existing guard is resized only when its height or side margins no
                        // longer match, which avoids needless layout requests.
                        if (height != topMargin || marginLayoutParams2.leftMargin != insetLeft || marginLayoutParams2.rightMargin != insetRight) {
                            marginLayoutParams2.height = topMargin
                            marginLayoutParams2.leftMargin = insetLeft
                            marginLayoutParams2.rightMargin = insetRight
                            delegate.N.layoutParams = marginLayoutParams2
                        }
                    }
                }
                val guard: View? = delegate.N
                if (guard != null && guard.visibility != 0) {
                    val view4: View = delegate.N
                    // Bit 0x2000 of the window's system UI visibility selects the light guard
                    // color.
                    view4.setBackgroundColor(
                        if ((view4.windowSystemUiVisibility and 0x2000) != 0)
                            context.getColor(R.color.abc_decor_view_status_guard_light)
                        else
                            context.getColor(R.color.abc_decor_view_status_guard)
                    )
                }
                // When S is false and a guard exists, the top inset is passed on as 0, so children
                // do not receive the space the guard already covers.
                if (!delegate.S && guard != null) {
                    newTop = 0
                }
                showStatusGuard = guard != null
                marginsChanged = changed
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0
                showStatusGuard = false
                marginsChanged = true
            } else {
                showStatusGuard = false
                marginsChanged = false
            }
            if (marginsChanged) {
                delegate.G.layoutParams = marginLayoutParams
            }
        } else {
            showStatusGuard = false
        }
        // The guard becomes visible (0) only when the shown branch found it; in every other case
        // it is hidden (8).
        val statusGuard: View? = delegate.N
        if (statusGuard != null) {
            statusGuard.visibility = if (showStatusGuard) 0 else 8
        }
        // New insets are built only when the top changed. For example, a top of 63 with S false
        // and a guard present is dispatched with top 0 and unchanged sides.
        return ViewCompat.onApplyWindowInsets(
            view,
            if (top != newTop) insets.replaceSystemWindowInsets(
                insets.systemWindowInsetLeft,
                newTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            ) else insets
        )
    }

    /**
     * For kind 11, target must be Resources, and the nested Uri-to-AssetFileDescriptor loader
     * comes from the registry.
     */
    override fun build(factory: ModelLoaderRegistry): t {
        // Only kind 11 builds from Resources; other kinds load local uris through this instance.
        return if (kind != 11) {
            glide.registry.LocalUriLoader(this)
        } else {
            glide.registry.ResourceAssetLoader(target as Resources, factory.build(Uri::class.java, android.content.res.AssetFileDescriptor::class.java))
        }
    }

    /**
     * Kind 13 refreshes the main activity's drawer. Every other kind treats the result as a
     * location cursor for a LocationsFragment.
     */
    override fun onLoadFinished(obj: Any?) {
        if (kind != 13) {
            val cursor = obj as Cursor
            // Rewinds to before the first row, so reading starts at row 0 even if the cursor was
            // already consumed.
            cursor.moveToPosition(-1)
            val locationSummary = LocationSummary((target as LocationsFragment).activity)
            val locationsFragment: LocationsFragment = target as LocationsFragment
            locationsFragment.locations = locationSummary.readLocations(
                cursor,
                (locationsFragment as app.dialog.InjectedFragment).presenter,
                false
            )
            val fragment: LocationsFragment = target as LocationsFragment
            // An empty result shows only the empty layout. The reset button appears only above 10
            // locations, so 12 shows it and 10 hides it.
            if (fragment.locations.isEmpty()) {
                fragment.entriesLayout.visibility = 8
                fragment.noLocationsLayout.visibility = 0
            } else {
                fragment.entriesLayout.visibility = 0
                fragment.resetButton.visibility = if (fragment.locations.size > 10) 0 else 8
                fragment.noLocationsLayout.visibility = 8
            }
            val readyQueue = fragment.tracker
            val task = ShowLocationsTask(fragment)
            // Locking the tracker makes the state check and the enqueue atomic against code that
            // drains pending under the same lock.
            synchronized(readyQueue) {
                // Shows the locations now if the view is ready, otherwise queues the task
                if (readyQueue.state == 3) {
                    fragment.locationsView.submit(LocationsFragment.buildItems(fragment, fragment.locations))
                    LocationsFragment.bindItems(
                        fragment,
                        LocationsFragment.buildItems(fragment, fragment.locations),
                        fragment.locationsView
                    )
                } else {
                    readyQueue.pending.add(task)
                }
            }
            val list = fragment.locations
            // The preview holds at most the first 10 rows (25 locations give 10, 4 give 4). As a
            // subList, it stays backed by the locations list.
            val preview = list.subList(0, Math.min(10, list.size))
            fragment.visibleRows = preview
            val previewAdapter = fragment.adapter
            previewAdapter.sections = preview
            previewAdapter.notifyDataSetChanged()
        } else {
            // The drawer is updated only when both the session manager and its current user are
            // present.
            val mainActivity: MainActivity = target as MainActivity
            val sessionManager: SessionManager? = mainActivity.sessionManager
            if (sessionManager != null) {
                val userRecord: UserRecord? = sessionManager.currentUser
                userRecord?.let { MainActivity.updateDrawerContent(mainActivity, it) }
            }
        }
    }

    /**
     * Kind 13 returns a settings query built from SettingsContract's URI, the selection "_id = ?"
     * and the "skip_steps" column, prepared before it is returned. Other kinds build the location
     * loader with id 11, which requires the fragment to be attached because of the !! on activity.
     */
    override fun createLoader(): app.loader.ReportLoader {
        return if (kind != 13) {
            val locationsFragment: LocationsFragment = target as LocationsFragment
            LocationSummary(
                locationsFragment.activity!!.applicationContext
            ).createLocationLoader(11, (locationsFragment as app.dialog.InjectedFragment).presenter, locationsFragment.preferences.currentUser)
        } else {
            val loader: app.loader.ReportLoader = app.loader.ContentQuery(
                target as MainActivity?,
                SettingsTableRef.contentUri,
                "_id = ?",
                null,
                null,
                arrayOf("skip_steps")
            )
            loader.prepare()
            loader
        }
    }

    override fun onResultReceived(i: Int, obj: Any?) {
        // 10 and 11 are matched before the when; for example, 7 yields "RESULT_IO_EXCEPTION" and 9
        // yields an empty message.
        val message = if (i == 10) "RESULT_INSTALL_SKIP_FILE_SUCCESS" else if (i == 11) "RESULT_DELETE_SKIP_FILE_SUCCESS" else when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            else -> ""
        }

        // Only codes 6, 7 and 8 are logged as errors, with obj as their throwable. The receiver
        // gets the result code in every case.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", message, obj as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
        (target as ProfileInstallReceiver).setResultCode(i)
    }

    /**
     * Reads the whole body and parses it with the Parser held in target. A malformed message is
     * rethrown as RuntimeException, and the finally block closes the body on both paths.
     */
    override fun convert(obj: Any?): Any {
        val responseBody = obj as e0_2
        try {
            return (target as Parser<*>).parseFrom(responseBody.bytes()) as MessageLite
        } catch (e: InvalidProtocolBufferException) {
            throw RuntimeException(e)
        } finally {
            responseBody.close()
        }
    }

    /**
     * Combines exactly three values: [0] the institution list and [1] and [2] two counts, plus the
     * two country values held in target. A 2-element array throws "Array of size 3 expected but
     * got 2".
     */
    override fun apply(obj: Array<Any>): Any {
        val objArr = obj as Array<Any?>
        if (objArr.size != 3) {
            throw IllegalArgumentException("Array of size 3 expected but got " + objArr.size)
        }
        val values = target as app.core.TaggedValues
        return PopularBankInstitutionsModel(
            objArr[0] as MutableList<BankInstitution>,
            objArr[1] as BankInstitutionCount,
            objArr[2] as BankInstitutionCount,
            values.primary as MutableList<BankInstitutionCountry>,
            values.secondary as BankInstitutionCountry?
        )
    }

    /**
     * The fetcher reads the uri through the ContentResolver stored in target.
     */
    override fun buildUriFetcher(uri: Uri): DataFetcher<*> {
        @Suppress("UNCHECKED_CAST")
        return AssetFileDescriptorLocalUriFetcher(target as ContentResolver?, uri) as DataFetcher<Any>
    }

    /**
     * The next index comes from the view passed in, but the page change is applied to the pager in
     * the holder's quaternary slot. For example, current item 2 moves to 3 with smooth scrolling.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val viewPager: ViewPager2 = view as ViewPager2
        val holder: ResourceHolder = target as ResourceHolder
        val nextItem: Int = viewPager.currentItem + 1
        val viewPager2: ViewPager2 = holder.quaternary as ViewPager2
        if (viewPager2.isUserInputEnabled) {
            viewPager2.setCurrentItem(nextItem, true)
        }
        // Reports the command as handled even when user input is disabled and nothing moved.
        return true
    }

    // Adds the value's eight bytes to the cache key
    override fun update(bArr: ByteArray, obj: Any, messageDigest: MessageDigest) {
        val value = obj as Long
        messageDigest.update(bArr)
        // The 8-byte buffer from the kind 22 constructor is shared by every call, so writes are
        // serialized.
        synchronized(target as ByteBuffer) {
            (target as Buffer).position(0)
            // Without the reset on the previous line, putLong would start at position 8 and throw
            // BufferOverflowException on the second call.
            messageDigest.update((target as ByteBuffer).putLong(value).array())
        }
    }

    override fun b(): Boolean {
        // Always answers false.
        return false
    }

    /**
     * 21 binds a handler to the main looper, 22 the digest buffer; every other kind gets
     * a model cache of 500 entries.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> target = android.os.Handler(Looper.getMainLooper())
            // Eight bytes hold exactly one Long, which is the most that update writes per call.
            22 -> target = ByteBuffer.allocate(8)
            else -> target = com.bumptech.glide.load.model.ModelCache<Any, Any>(500L)
        }
    }
}
