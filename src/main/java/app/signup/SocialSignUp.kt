package app.signup

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.auth.OAuthManager
import app.core.TaggedDispatcher
import app.coroutines.RequestCoroutine
import app.dispatch.StringUtils
import app.listeners.SessionManager
import app.oauth.OAuthPlatformResponse
import app.prefs.PrefUtil
import app.presenter.MediciPresenter
import app.ui.MultiTypeHolder
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.gson.l_2
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.signup.AppleSignUp.AppleUser
import java.util.Arrays
import s9.e_2
import t8.a0_2
import um.w_2
import wa.p_2

/**
 * Runs one social sign-in flow chosen by mode. Mode 0 handles the result of request 7890, 1 is the
 * Facebook flow and 2 builds a Google sign-in client. pending and authClient hold different
 * objects in each mode.
 */
class SocialSignUp : AuthenticatorBase {
    val mode: Int
    var pending: Any? = null
    var authClient: Any? = null

    constructor(authManager: OAuthManager?, prefUtil: PrefUtil?, sessionManager: SessionManager?, callback: AuthCallback?, activity: FragmentActivity?, mode: Int) : super(authManager, prefUtil, sessionManager, activity, callback) {
        this.mode = mode
        if (mode == 2) {
            pending = activity
            val defaults: GoogleSignInOptions = GoogleSignInOptions.k
            HashSet<Scope>()
            HashMap<Any?, Any?>()
            u9.y_2.e(defaults)
            val scopes = HashSet(defaults.b)
            val serverAuthCodeRequested = defaults.e
            val forceCodeForRefreshToken = defaults.f
            val serverClientId: String? = defaults.g
            val account = defaults.c
            val hostedDomain = defaults.h
            val extensions = GoogleSignInOptions.c(defaults.i)
            val logSessionId = defaults.j
            scopes.add(GoogleSignInOptions.m)
            scopes.add(GoogleSignInOptions.l)
            val playServerID: String = activity!!.getResources().getString(R.string.config_server_client_id)
            u9.y_2.c(playServerID)
            // Fails when the default options already carry a server client id other than the one
            // from resources.
            u9.y_2.a("two different server client ids provided", serverClientId == null || serverClientId == playServerID)
            if (scopes.contains(GoogleSignInOptions.A)) {
                val replacedScope: Scope = GoogleSignInOptions.z
                if (scopes.contains(replacedScope)) {
                    scopes.remove(replacedScope)
                }
            }
            // Scopes m and l were just added, so the set is never empty here and y is always
            // added.
            if (account == null || !scopes.isEmpty()) {
                scopes.add(GoogleSignInOptions.y)
            }
            authClient = s8.a.j(activity, GoogleSignInOptions(3, ArrayList(scopes), account, true, serverAuthCodeRequested, forceCodeForRefreshToken, playServerID, hostedDomain, extensions, logSessionId))
        }
    }

    /**
     * Mode 0 maps to 3, the code-based type that also sends names. Mode 1 maps to 2 and any other
     * mode to 1.
     */
    override fun getRequestType(): Int {
        if (mode == 0) {
            return 3
        } else if (mode == 1) {
            return 2
        }
        return 1
    }

    constructor(authManager: OAuthManager?, prefUtil: PrefUtil?, sessionManager: SessionManager?, callback: AuthCallback?, callbackManager: l8.i_2?, activity: FragmentActivity?) : super(authManager, prefUtil, sessionManager, activity, callback) {
        mode = 1
        pending = callbackManager
        authClient = activity
    }

    /**
     * The callback is registered before login starts so the result reaches this authenticator.
     * Only the email permission is requested.
     */
    fun logInWithFacebook(authMode: AuthMode) {
        a0_2.a().e(pending as l8.i_2?, TaggedDispatcher(11, this, authMode, false))
        a0_2.a().c(authClient as FragmentActivity?, Arrays.asList("email"))
    }

    /**
     * Returns null outside mode 0. In mode 0 it returns an empty map when no user or name is
     * known, and mergeNames ignores an empty map.
     */
    fun buildNameMap(): HashMap<String?, String?>? {
        if (mode == 0) {
            val m = HashMap<String?, String?>()
            if ((pending as AppleUser?) != null && (pending as AppleUser?)!!.name != null) {
                //just append the first and last name
                m["first_name"] = (pending as AppleUser?)?.name!!.firstName
                m["last_name"] = (pending as AppleUser?)?.name!!.lastName

                //add the middle name when there is one
                if ((pending as AppleUser?)?.name?.middleName != null) {
                    m["middle_name"] = (pending as AppleUser?)?.name!!.middleName
                }
            }
            return m
        }
        return null
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (mode == 0) {
            // Only results for request 7890 are handled, and -1 is Activity.RESULT_OK.
            if (requestCode == 7890) {
                if (resultCode == -1) {
                    val code: String? = intent?.getStringExtra("code")
                    val data: String? = intent?.getStringExtra("user")

                    //Get the user data
                    if (data != null) {
                        val user = l_2().d(AppleUser::class.java, data) as AppleUser?
                        pending = user
                        val key: String? = user?.id
                        // The raw user JSON is stored under the user's id, and commit writes it
                        // synchronously.
                        prefUtil.editor.putString(key, data)
                        prefUtil.editor.commit()
                    }
                    // Without a holder, or without a code, the result goes straight to
                    // exchangeToken instead of the holder.
                    if (authClient == null || code == null) {
                        exchangeToken(authMode, true, code, 0)
                    } else {
                        val localWebClient = authClient as MultiTypeHolder
                        localWebClient.handleLoginResult(3, code)
                    }
                } else {
                    // A failed or cancelled result is reported with error code 1, but only when no
                    // holder is set.
                    if (authClient == null) {
                        exchangeToken(authMode, false, null, 1)
                    }
                }
            }
        } else if (GOOGLE_REQUEST == requestCode) {
            val task: p_2 = s8.a.n(intent)
            try {
                val account = task.j(e_2::class.java) as GoogleSignInAccount
                exchangeToken(authMode, true, account.b, 0)
            } catch (e: e_2) {
                // Any e_2 from the task is reported as error code 2.
                exchangeToken(authMode, false, null, 2)
            }
        }
    }

    /**
     * On success this sends a service_token grant. On failure it reports errorCode through the
     * sign-up or login callback, chosen by authMode.
     */
    fun exchangeToken(authMode: AuthMode, success: Boolean, token: String?, errorCode: Int) {
        if (success) {
            val requestType: Int = getRequestType()
            val data = HashMap<String?, String?>()
            data["grant_type"] = "service_token"
            data["provider"] = StringUtils.providerName(getRequestType())
            data["type"] = if (this.authMode == AuthMode.SIGN_UP) "register" else "login"
            data["terms"] = terms.toString()
            if (getRequestType() == 3) {
                data["code"] = token
                // Request type 3 only arises in mode 0, where buildNameMap never returns null, so
                // the !! holds.
                mergeNames(data, buildNameMap()!!)
            } else {
                data["service_token"] = token
            }
            val request = OAuthTokenRequest(apiAuth, data)
            request.listener = OAuthPlatformResponse(this, authMode, requestType, token)
            w_2.t(request.scope as MediciPresenter, null, null, RequestCoroutine(request, null, 7), 3)
        } else {
            if (authMode == AuthMode.SIGN_UP) {
                onSignUpFailed(errorCode)
            } else {
                onLoginFailed(errorCode)
            }
        }
    }

    companion object {
        private const val GOOGLE_REQUEST = 6542

        @JvmStatic
        fun mergeNames(int: HashMap<String?, String?>, m: HashMap<String?, String?>) {
            // An empty map leaves the request data unchanged.
            if (!m.isEmpty()) {
                int["first_name"] = m["first_name"]
                val lastName: String? = m.get("last_name")

                //we merge the last and middle name
                if (m.containsKey("middle_name")) {
                    // The middle name goes before the last name, so first A, middle B and last C
                    // give last_name "B C".
                    int["last_name"] = m.get("middle_name") + " " + lastName
                } else {
                    int["last_name"] = lastName
                }
            }
        }
    }
}
