/*
 * Serves several unrelated roles through four untyped public slots. As a vector animation spec,
 * primary supplies per-component animations, and the other slots cache the value, velocity and
 * end-velocity vectors that get overwritten and returned. Other methods read the same slots as
 * cached permission flags, paged-fetch parameters or the view that receives a one-time code. Each
 * read casts a slot to its role's type, so an instance must be filled for one role before that
 * role's methods run.
 */
package app.ui.compat

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import app.animation.functions.VectorAnimSpec
import app.animation.functions.AnimVector
import app.animation.functions.VectorAnims
import androidx.compose.animation.core.FloatAnimationSpec
import java.io.IOException
import java.util.ArrayDeque
import androidx.collection.ArrayMap
import app.dispatch.StringUtils
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import app.auth.OAuthManager
import app.login.LoginData
import app.login.LoginDataTelbelia as PasswordLoginData
import app.login.LoginDataSocial
import app.signup.SocialSignUp
import app.model.ReviewEntries
import app.otp.OtpView
import errors.ApiException
import http.HttpResult as TokenResponse
import api.requests.InteractionEdge as ApiRequest
import api.requests.InteractionEdge as PagedApiRequest
import api.requests.InteractionEdge
import app.support.ResourceRequest
import app.support.BaseListRequest

class ResourceHolder : VectorAnimSpec<AnimVector>, SingleOnSubscribe<Any> {
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var quaternary: Any? = null

    /**
     * Wraps the spec in UniformAnimations and passes it to the VectorAnims constructor, so primary
     * is what k, f, g and q read.
     */
    constructor(spec: FloatAnimationSpec) : this(app.oblanex.UniformAnimations(spec, 6))

    constructor(animations: VectorAnims) {
        primary = animations
    }

    /**
     * Variant 10 fills the first three slots with empty maps and a sparse array. Any other value,
     * including the 0 used by instance, leaves them null and sets quaternary to an empty
     * ArrayDeque.
     */
    constructor(variant: Int) {
        when (variant) {
            10 -> {
                primary = ArrayMap<Any?, Any?>(0)
                secondary = SparseArray<Any>()
                tertiary = app.layout.LongKeyMap(null)
                quaternary = ArrayMap<Any?, Any?>(0)
            }
            else -> {
                primary = null
                secondary = null
                tertiary = null
                quaternary = ArrayDeque<Any>()
            }
        }
    }

    constructor()

    /**
     * Checks ACCESS_NETWORK_STATE once and caches the Boolean in tertiary, so later calls ignore
     * their context and repeat the first answer.
     */
    fun hasPermission(context: Context): Boolean {
        if (tertiary == null) {
            tertiary = context.checkCallingOrSelfPermission(
                "android.permission.ACCESS_NETWORK_STATE",
            ) == PackageManager.PERMISSION_GRANTED
        }
        // The missing permission is logged only when the FirebaseMessaging tag is loggable at
        // DEBUG; false is returned either way.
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

    /**
     * Fills the vector cached in secondary, made from initialValue on the first call, index by
     * index from the matching animation in primary. The same instance is returned every time, so a
     * result the caller keeps changes on the next call.
     */
    override fun k(
        playTimeNanos: Long,
        initialValue: AnimVector,
        targetValue: AnimVector,
        initialVelocity: AnimVector,
    ): AnimVector {
        if (secondary == null) {
            secondary = initialValue.c()
        }

        val valueVector = secondary as AnimVector

        for (i in 0 until valueVector.b()) {
            (secondary as AnimVector).e(i, (primary as VectorAnims).get(i).b(
                playTimeNanos,
                initialValue.a(i),
                targetValue.a(i),
                initialVelocity.a(i),
            ))
        }
        return secondary as AnimVector
    }

    /**
     * Mirrors k for velocity, reusing tertiary as the output and taking each animation's c result.
     */
    override fun f(
        playTimeNanos: Long,
        initialValue: AnimVector,
        targetValue: AnimVector,
        initialVelocity: AnimVector,
    ): AnimVector {
        if (tertiary == null) {
            tertiary = initialVelocity.c()
        }
        val velocityVector = tertiary as AnimVector

        for (i in 0 until velocityVector.b()) {
            (tertiary as AnimVector).e(i, (primary as VectorAnims).get(i).c(
                playTimeNanos,
                initialValue.a(i),
                targetValue.a(i),
                initialVelocity.a(i),
            ))
        }

        return tertiary as AnimVector
    }

    /**
     * Like f but with no play time, reusing quaternary as the output and taking each animation's e
     * result.
     */
    override fun g(
        initialValue: AnimVector,
        targetValue: AnimVector,
        initialVelocity: AnimVector,
    ): AnimVector {
        if (quaternary == null) {
            quaternary = initialVelocity.c()
        }
        val endVelocityVector = quaternary as AnimVector
        for (i in 0 until endVelocityVector.b()) {
            (quaternary as AnimVector).e(i, (primary as VectorAnims).get(i).e(
                initialValue.a(i),
                targetValue.a(i),
                initialVelocity.a(i),
            ))
        }
        return quaternary as AnimVector
    }

    /**
     * The result is the largest per-component d value: components giving 100 and 250 yield 250,
     * and no components yield 0.
     */
    override fun q(
        initialValue: AnimVector,
        targetValue: AnimVector,
        initialVelocity: AnimVector,
    ): Long {
        var duration = 0L
        for (i in 0 until initialValue.b()) {
            duration = maxOf(
                duration,
                (primary as VectorAnims).get(i).d(
                    initialValue.a(i),
                    targetValue.a(i),
                    initialVelocity.a(i),
                ),
            )
        }
        return duration
    }

    fun b(): Boolean = false

    /**
     * Quaternary must hold the request edge, while primary and secondary are read as nullable page
     * and per_page values and tertiary as a nullable connections list.
     */
    override fun subscribe(a1: SingleEmitter<Any>) {
        val d: ApiRequest = quaternary as PagedApiRequest
        // If this check fails, the emitter gets serviceUnavailableError and no request is made.
        if (com.bumptech.glide.c_2.C(d.receiver as Context)) {
            val g: BaseListRequest = ResourceRequest(d.state as OAuthManager, 6)
            try {
                val map = HashMap<String, String>()
                ApiRequest.putIfNotNull(map, "page", primary as Int?)
                ApiRequest.putIfNotNull(map, "per_page", secondary as Int?)
                ApiRequest.putJoinedList(map, "connections", tertiary as ArrayList<*>?)
                val b = g.fetchAll(map as Map<Any?, Any?>, true)

                val f1 = b.items

                // Total count comes from the response headers
                val countHeader = (b.headers as Map<*, *>)[InteractionEdge.TOTAL_COUNT_HEADER] as List<*>
                var nextPage = 0
                val count = Integer.parseInt(countHeader[0] as String)

                // Next page and page size come from the link to the next page, if any
                val next = b.links.next
                val limit: Int
                // A next link with ?page=3&per_page=20 gives nextPage 3 and limit 20; with no next
                // link both stay 0.
                if (next != null) {
                    nextPage = Integer.parseInt(Uri.parse(next).getQueryParameter("page"))
                    limit = Integer.parseInt(Uri.parse(next).getQueryParameter("per_page"))
                } else {
                    limit = 0
                }

                // Emission is skipped once a1.isDisposed reports true.
                if (!a1.isDisposed) {
                    a1.onSuccess(ReviewEntries(f1, count, nextPage, limit))
                }
            } catch (apiError: ApiException) {
                if (!a1.isDisposed) {
                    a1.onError(apiError)
                }
            } catch (e: IOException) {
                if (!a1.isDisposed) {
                    a1.onError(e)
                }
            }
        } else {
            a1.onError(ApiRequest.serviceUnavailableError())
        }
    }

    /**
     * Trims characters up to space, then submits to the OtpView in tertiary only a code of exactly
     * length characters. Mode 1 also needs the code to parse as an Int, mode 2 does not, and other
     * modes do nothing.
     */
    fun get(input: String, length: Int, mode: Int) {
        val code = input.trim { it <= ' ' }
        if (mode == 1) {
            if (code.length == length) {
                var isInputInteger = true
                try {
                    // With length 4, " 0123 " becomes "0123" and is submitted, "-123" also parses,
                    // and "12a4" is rejected. A ten-digit code above 2147483647 overflows Int and
                    // is rejected as well.
                    Integer.parseInt(code)
                } catch (nfe: NumberFormatException) {
                    isInputInteger = false
                } catch (e: NullPointerException) {
                    isInputInteger = false
                }

                if (isInputInteger) {
                    (tertiary as OtpView).submit(code)
                }
            }
        } else if (mode == 2 && code.length == length) {
            (tertiary as OtpView).submit(code)
        }
    }

    companion object {
        @JvmStatic
        val instance: ResourceHolder by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ResourceHolder(0)
        }

        /**
         * Builds a token-request form from the login data and sends it through the OAuthManager
         * that holder.primary must hold.
         */
        @JvmStatic
        fun requestLogin(holder: ResourceHolder, endpoint: String, loginData: LoginData): TokenResponse {
            val authManager = holder.primary as OAuthManager

            if (loginData is PasswordLoginData) {
                val map = HashMap<String, String>()
                map["grant_type"] = "password"
                map["username"] = loginData.username()
                map["password"] = loginData.password()

                return authManager.requestToken(endpoint, map)
            } else {
                // Any login data not of the password type is cast to the social type, so another
                // type throws ClassCastException.
                val socialLogin = loginData as LoginDataSocial
                val map = HashMap<String, String>()
                map["grant_type"] = "service_token"
                map["provider"] = StringUtils.providerName(socialLogin.signUpMethod())

                // Sign-up method 3 takes otpServiceToken and also merges addParams into the form
                // via mergeNames; other methods send token.
                if (socialLogin.signUpMethod() == 3) {
                    map["service_token"] = socialLogin.otpServiceToken()

                    @Suppress("UNCHECKED_CAST")
                    SocialSignUp.mergeNames(map as HashMap<String?, String?>, socialLogin.addParams() as HashMap<String?, String?>)
                } else {
                    map["service_token"] = socialLogin.token()
                }

                // Only the social form gets type=login; the password form has just its three
                // fields.
                map["type"] = "login"

                return authManager.requestToken(endpoint, map)
            }
        }
    }
}
