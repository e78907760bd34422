package app.ui.compat

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.viewpager2.widget.ViewPager2
import app.animation.functions.f1_2
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayDeque
import vd.r0_2
import y.m0_2
import z3.v0_2
import app.auth.OAuthManager
import app.login.LoginData
import app.login.LoginDataTelbelia as PasswordLoginData
import app.login.LoginDataSocial
import app.signup.SocialSignUp
import app.model.ReviewEntries
import app.otp.OtpView
import app.api.ApiException
import http.HttpResult as TokenResponse
import api.requests.InteractionEdge as ApiRequest
import api.requests.InteractionEdge as PagedApiRequest
import api.requests.InteractionEdge
import app.support.ResourceRequest
import app.support.BaseListRequest

/**
 * The four untyped slots mean different things depending on the constructor used. Each method
 * casts them to the types its constructor stored, and any other use throws ClassCastException.
 */
class ResourceHolder : f1_2<b0.q_2>, yk.i_2<Any>, g1.g_2, o.a, xd.b_2<Any> {
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    constructor(spec: b0.y_2) : this(app.oblanex.h1_2(spec, 6))

    constructor(animations: b0.r_2) {
        primary = animations
    }

    /**
     * Variant 10 fills all four slots. Any other value leaves the first three null and the fourth
     * an empty ArrayDeque.
     */
    constructor(variant: Int) {
        when (variant) {
            10 -> {
                primary = y.e_2(0)
                secondary = SparseArray<Any>()
                tertiary = y.o_2(null)
                quaternary = y.e_2(0)
            }
            else -> {
                primary = null
                secondary = null
                tertiary = null
                quaternary = ArrayDeque<Any>()
            }
        }
    }

    /**
     * Leaves every slot null, so callers must set the slots a method needs before calling it.
     */
    constructor()

    constructor(
        typeface: Typeface,
        metadata: u4.b_2,
    ) {
        quaternary = typeface
        primary = metadata
        tertiary = t4.q_2(1024)

        // An offset of 0 means the field is absent, so the count is 0.
        val listOffset = metadata.a(6)
        val count = if (listOffset != 0) {
            val position = listOffset + metadata.a
            // The stored int is relative, so adding position gives the vector start, whose first
            // int is its length.
            val vectorStart = (metadata.d as ByteBuffer).getInt(position) + position
            (metadata.d as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }

        // Two chars per entry leave room for an id above the BMP, which Character.toChars writes
        // as a surrogate pair. For example, 3 entries need 6 chars.
        secondary = CharArray(count * 2)

        val sizeOffset = metadata.a(6)
        val size = if (sizeOffset != 0) {
            val position = sizeOffset + metadata.a
            val vectorStart = (metadata.d as ByteBuffer).getInt(position) + position
            (metadata.d as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }

        // Each entry stores its id as two chars and is added to the lookup tree by its codepoints.
        for (index in 0 until size) {
            val entry = t4.t(this, index)
            val idItem = entry.b()
            val idOffset = idItem.a(4)
            Character.toChars(
                if (idOffset != 0) (idItem.d as ByteBuffer).getInt(idOffset + idItem.a) else 0,
                secondary as CharArray,
                index * 2,
            )
            val codepointsItem = entry.b()
            val codepointsOffset = codepointsItem.a(16)
            val codepointsLength = if (codepointsOffset != 0) {
                val position = codepointsOffset + codepointsItem.a
                val vectorStart = (codepointsItem.d as ByteBuffer).getInt(position) + position
                (codepointsItem.d as ByteBuffer).getInt(vectorStart)
            } else {
                0
            }

            // Every entry must list at least one codepoint before it is inserted.
            bb.d_2.d("invalid metadata codepoint length", codepointsLength > 0)

            val root = tertiary as t4.q_2
            val lastItem = entry.b()
            val lastOffset = lastItem.a(16)
            val lastLength = if (lastOffset != 0) {
                val position = lastOffset + lastItem.a
                val vectorStart = (lastItem.d as ByteBuffer).getInt(position) + position
                (lastItem.d as ByteBuffer).getInt(vectorStart)
            } else {
                0
            }
            // The range is inclusive, so a 2-codepoint entry is inserted over indexes 0 to 1.
            root.a(entry, 0, lastLength - 1)
        }
    }

    /**
     * The check runs once and is cached in tertiary, so later calls never re-query the permission.
     * The log is written only when debug logging is enabled for the tag.
     */
    fun hasPermission(context: Context): Boolean {
        if (tertiary == null) {
            tertiary = context.checkCallingOrSelfPermission(
                "android.permission.ACCESS_NETWORK_STATE",
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (!(tertiary as Boolean)) {
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d(
                    "FirebaseMessaging",
                    "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest",
                )
            }
        }
        return tertiary as Boolean
    }

    /**
     * Same caching as hasPermission, but kept in secondary.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if (secondary == null) {
            secondary = context.checkCallingOrSelfPermission(
                "android.permission.WAKE_LOCK",
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (!(secondary as Boolean)) {
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d(
                    "FirebaseMessaging",
                    "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest",
                )
            }
        }
        return secondary as Boolean
    }

    override fun d(
        mode: o.b_2,
        item: MenuItem
    ): Boolean {
        return (primary as ActionMode.Callback).onActionItemClicked(
            getActionModeWrapper(mode),
            p.s_2(
                secondary as Context,
                item as t3.a
            )
        )
    }

    /**
     * All four page actions are cleared first so no stale action survives a page or adapter
     * change. Actions are added back only when the adapter has items and d.C is set.
     */
    fun updateAccessibilityActions() {
        val b1 = secondary as a2.e_2
        val a = primary as a0.i_2
        val d = quaternary as ViewPager2
        var backwardId = android.R.id.accessibilityActionPageLeft
        v0_2.l(d, android.R.id.accessibilityActionPageLeft)
        v0_2.i(d, 0)
        v0_2.l(d, android.R.id.accessibilityActionPageRight)
        v0_2.i(d, 0)
        v0_2.l(d, android.R.id.accessibilityActionPageUp)
        v0_2.i(d, 0)
        v0_2.l(d, android.R.id.accessibilityActionPageDown)
        v0_2.i(d, 0)

        val adapter = d.adapter
        if (adapter != null) {
            val f1 = adapter.f()
            if (f1 != 0 && d.C) {
                if (d.orientation == 0) {
                    // In RTL, left and right swap roles, so forward becomes PageLeft.
                    val isRtl = d.g.b.layoutDirection == 1
                    val i2 = if (isRtl) android.R.id.accessibilityActionPageLeft
                    else android.R.id.accessibilityActionPageRight
                    if (isRtl) {
                        backwardId = android.R.id.accessibilityActionPageRight
                    }

                    // Forward needs a later page and backward an earlier one. For example, with 3
                    // pages at page 0, only forward is added.
                    if (d.d < f1 - 1) {
                        v0_2.m(d, a4.j_2(i2, null as String?), a)
                    }
                    if (d.d > 0) {
                        v0_2.m(d, a4.j_2(backwardId, null as String?), b1)
                        return
                    }
                } else {
                    if (d.d < f1 - 1) {
                        v0_2.m(d, a4.j_2(android.R.id.accessibilityActionPageDown, null as String?), a)
                    }
                    if (d.d > 0) {
                        v0_2.m(d, a4.j_2(android.R.id.accessibilityActionPageUp, null as String?), b1)
                    }
                }
            }
        }
    }

    /**
     * The output vector is created once and reused, so each call overwrites the object returned by
     * the previous call.
     */
    override fun k(
        playTimeNanos: Long,
        initialValue: b0.q_2,
        targetValue: b0.q_2,
        initialVelocity: b0.q_2,
    ): b0.q_2 {
        if (secondary == null) {
            secondary = initialValue.c()
        }

        val valueVector = secondary as b0.q_2

        for (i in 0 until valueVector.b()) {
            (secondary as b0.q_2).e(i, (primary as b0.r_2).get(i).b(
                playTimeNanos,
                initialValue.a(i),
                targetValue.a(i),
                initialVelocity.a(i),
            ))
        }
        return secondary as b0.q_2
    }

    /**
     * Same reuse as k, but for velocity, held in tertiary.
     */
    override fun f(
        playTimeNanos: Long,
        initialValue: b0.q_2,
        targetValue: b0.q_2,
        initialVelocity: b0.q_2,
    ): b0.q_2 {
        if (tertiary == null) {
            tertiary = initialVelocity.c()
        }
        val velocityVector = tertiary as b0.q_2

        for (i in 0 until velocityVector.b()) {
            (tertiary as b0.q_2).e(i, (primary as b0.r_2).get(i).c(
                playTimeNanos,
                initialValue.a(i),
                targetValue.a(i),
                initialVelocity.a(i),
            ))
        }

        return tertiary as b0.q_2
    }

    /**
     * Same reuse for end velocity, held in quaternary; no play time is involved.
     */
    override fun g(
        initialValue: b0.q_2,
        targetValue: b0.q_2,
        initialVelocity: b0.q_2,
    ): b0.q_2 {
        if (quaternary == null) {
            quaternary = initialVelocity.c()
        }
        val endVelocityVector = quaternary as b0.q_2
        for (i in 0 until endVelocityVector.b()) {
            (quaternary as b0.q_2).e(i, (primary as b0.r_2).get(i).e(
                initialValue.a(i),
                targetValue.a(i),
                initialVelocity.a(i),
            ))
        }
        return quaternary as b0.q_2
    }

    /**
     * Reads all three providers again on every call rather than caching their values.
     */
    override fun get(): Any {
        val app = (primary as a4.m_2).a as ic.g_2
        val settings = (secondary as xd.c_2<*>).get() as yd.j_2
        val context = (tertiary as xd.c_2<*>).get() as am.k
        val binder = (quaternary as xd.c_2<*>).get() as r0_2

        return vd.n_2(app, settings, context, binder)
    }

    /**
     * The longest dimension sets the total. For example, 200 and 350 give 350, and zero dimensions
     * give 0.
     */
    override fun q(
        initialValue: b0.q_2,
        targetValue: b0.q_2,
        initialVelocity: b0.q_2,
    ): Long {
        var duration = 0L
        for (i in 0 until initialValue.b()) {
            duration = maxOf(
                duration,
                (primary as b0.r_2).get(i).d(
                    initialValue.a(i),
                    targetValue.a(i),
                    initialVelocity.a(i),
                ),
            )
        }
        return duration
    }

    /**
     * Wrapped menus are cached by their source menu, so repeated create and prepare calls pass the
     * same wrapper.
     */
    override fun a(
        actionMode: o.b_2,
        menu: Menu
    ): Boolean {
        val callback = primary as ActionMode.Callback
        val wrapper = getActionModeWrapper(actionMode)
        val menus = quaternary as m0_2
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = p.a0_2(secondary as Context, menu as p.l_2)
            menus.put(menu, wrappedMenu)
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu)
    }

    override fun b(): Boolean = false

    override fun c(mode: o.b_2) {
        (primary as ActionMode.Callback).onDestroyActionMode(getActionModeWrapper(mode))
    }

    /**
     * Searches linearly by mode and appends a new wrapper on a miss; this method never removes
     * entries.
     */
    fun getActionModeWrapper(
        mode: o.b_2
    ): o.f_2 {
        val wrappers = tertiary as ArrayList<o.f_2?>
        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers[i]
            if (wrapper != null && wrapper.b == mode) {
                return wrapper
            }
        }
        val wrapper = o.f_2(secondary as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    override fun i(mode: o.b_2, menu: Menu): Boolean {
        val callback = primary as ActionMode.Callback
        val wrapper = getActionModeWrapper(mode)
        val menus = quaternary as m0_2
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = p.a0_2(secondary as Context, menu as p.l_2)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrapper, wrappedMenu)
    }

    /**
     * Runs the login on the io scheduler and delivers the result on the main one. The observer is
     * added to the disposables so it is disposed with the group.
     */
    fun login(endpoint: String, loginData: LoginData) {
        val loginCall = hd.h_2(this, endpoint, loginData, 1, false)
        val single = jl.b_2(loginCall, 0)
        val ioScheduler: yk.f_2 = sl.f_2.b
        el.b_2.a(ioScheduler, "scheduler is null")
        val subscribed = jl.f_2(1, single, ioScheduler)
        val mainScheduler: zk.e_2? = zk.b_2.a_3
        // Throws if no main scheduler has been set.
        if (mainScheduler == null) {
            throw NullPointerException("scheduler == null")
        }
        val observed: yk.g_2 = jl.f_2(0, subscribed, mainScheduler)
        val disposables = quaternary as al.a
        val observer = dj.n_2(this, 2)
        observed.a(observer)
        disposables.b(observer)
    }

    /**
     * Without a connection it emits the error and makes no request.
     */
    override fun e(a1: jl.a<Any>) {
        val d: ApiRequest = quaternary as PagedApiRequest
        if (com.bumptech.glide.c_2.C(d.receiver as Context)) {
            val g: BaseListRequest = ResourceRequest(d.state as OAuthManager, 6)
            try {
                val map = HashMap<String, String>()
                ApiRequest.putIfNotNull(map, "page", primary as Int?)
                ApiRequest.putIfNotNull(map, "per_page", secondary as Int?)
                ApiRequest.putJoinedList(map, "connections", tertiary as ArrayList<*>?)
                val b = g.fetch(map, true)

                val f1 = b.items

                // Total count comes from the response headers
                val countHeader = (b.headers as Map<*, *>)[InteractionEdge.TOTAL_COUNT_HEADER] as List<*>
                var nextPage = 0
                val count = Integer.parseInt(countHeader[0] as String)

                // Next page and page size come from the link to the next page, if any
                val next = b.links.next
                val limit: Int
                if (next != null) {
                    nextPage = Integer.parseInt(Uri.parse(next).getQueryParameter("page"))
                    limit = Integer.parseInt(Uri.parse(next).getQueryParameter("per_page"))
                } else {
                    limit = 0
                }

                // Emission is skipped once a1.b() reports true.
                if (!a1.b()) {
                    a1.d(ReviewEntries(f1, count, nextPage, limit))
                }
            } catch (apiError: ApiException) {
                if (!a1.b()) {
                    a1.c(apiError)
                }
            } catch (e: IOException) {
                if (!a1.b()) {
                    a1.c(e)
                }
            }
        } else {
            a1.c(ApiRequest.serviceUnavailableError())
        }
    }

    /**
     * Trims spaces and control characters. Mode 1 needs the exact length and a value that parses
     * as an Int, mode 2 needs only the length, and other modes do nothing.
     */
    fun get(input: String, length: Int, mode: Int) {
        val code = input.trim { it <= ' ' }
        if (mode == 1) {
            if (code.length == length) {
                var isInputInteger = true
                try {
                    // Codes outside the Int range fail to parse. For example, a 10-digit
                    // "9999999999" is not submitted.
                    Integer.parseInt(code)
                } catch (nfe: NumberFormatException) {
                    isInputInteger = false
                } catch (e: NullPointerException) {
                    isInputInteger = false
                }

                if (isInputInteger) {
                    (tertiary as OtpView).submitCode(code)
                }
            }
        } else if (mode == 2 && code.length == length) {
            (tertiary as OtpView).submitCode(code)
        }
    }

    companion object {
        @JvmStatic
        val instance: ResourceHolder by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ResourceHolder(0)
        }

        @JvmStatic
        fun requestLogin(holder: ResourceHolder, endpoint: String, loginData: LoginData): TokenResponse {
            val authManager = holder.primary as OAuthManager

            // Any LoginData that is not a password login must be a LoginDataSocial, or the cast
            // throws.
            if (loginData is PasswordLoginData) {
                val map = HashMap<String, String>()
                map["grant_type"] = "password"
                map["username"] = loginData.username()
                map["password"] = loginData.password()

                return authManager.requestToken(endpoint, map)
            } else {
                val socialLogin = loginData as LoginDataSocial
                val map = HashMap<String, String>()
                map["grant_type"] = "service_token"
                map["provider"] = a0.a.D(socialLogin.signUpMethod)

                // Method 3 sends the OTP service token and merges its extra parameters; other
                // methods send the plain token.
                if (socialLogin.signUpMethod == 3) {
                    map["service_token"] = socialLogin.otpServiceToken

                    SocialSignUp.mergeNames(map, socialLogin.addParams)
                } else {
                    map["service_token"] = socialLogin.token
                }

                // Set for both social paths.
                map["type"] = "login"

                return authManager.requestToken(endpoint, map)
            }
        }
    }
}
