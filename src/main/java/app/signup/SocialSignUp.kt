/*
 * Signs a user in or up through a provider chosen by mode, then exchanges the provider's result
 * for an OAuth token. Mode 2 builds a Google sign-in client, the second constructor fixes mode 1
 * for Facebook login, and mode 0 reads an AppleUser from an activity result. Provider results
 * reach exchangeToken from onActivityResult. On success, exchangeToken posts a service_token grant
 * form through ServiceTokenCoroutine; on failure it calls onSignUpFailed or onLoginFailed with
 * error code 1 or 2. The untyped pending and authClient fields change meaning per mode, so each
 * cast below depends on the mode that filled them.
 */
package app.signup

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.auth.OAuthManager
import app.core.TaggedDispatcher
import app.dispatch.StringUtils
import app.listeners.SessionManager
import app.messenger.ipc.MessengerIpcClient
import app.pdf.PurchasePrefs
import app.ui.MultiTypeHolder
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.signup.AppleSignUp.AppleUser
import java.util.Arrays
import outcomes.LoginOutcome
import presenter.MediciPresenter
import social.LoginException
import coroutines.CoroutineBuilders

class SocialSignUp : AuthenticatorBase {
    /**
     * 0, 1 or 2; fixed at construction and read by getRequestType, buildNameMap and
     * onActivityResult.
     */
    @JvmField
    val mode: Int
    /**
     * The activity in mode 2 and the CallbackManager in mode 1. In mode 0 it stays null until
     * onActivityResult stores the parsed AppleUser.
     */
    @JvmField
    var pending: Any? = null
    /**
     * A GoogleSignInClient in mode 2 and the activity in mode 1. Mode 0 leaves it null here; if it
     * is set, onActivityResult casts it to MultiTypeHolder.
     */
    @JvmField
    var authClient: Any? = null

    constructor(authManager: OAuthManager?, prefUtil: PurchasePrefs?, sessionManager: SessionManager?, callback: AuthCallback?, activity: FragmentActivity?, mode: Int) : super(authManager, prefUtil, sessionManager, activity, callback) {
        this.mode = mode
        // activity must be non-null in mode 2, or the resource lookup throws.
        if (mode == 2) {
            pending = activity
            // Google sign-in asks for the e-mail, the profile and an ID token for the app's server
            // client id; that token is what the server checks.
            val playServerID: String = activity!!.getResources().getString(R.string.config_server_client_id)
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestIdToken(playServerID)
                .build()
            authClient = GoogleSignIn.getClient(activity, options)
        }
    }

    /**
     * Maps mode 0 to 3, 1 to 2 and any other mode to 1. exchangeToken passes this to
     * StringUtils.providerName and sends a code field instead of service_token when it is 3.
     */
    override fun getRequestType(): Int {
        if (mode == 0) {
            return 3
        } else if (mode == 1) {
            return 2
        }
        return 1
    }

    /**
     * logInWithFacebook casts authClient back to a non-null FragmentActivity, so activity must not
     * be null here.
     */
    constructor(authManager: OAuthManager?, prefUtil: PurchasePrefs?, sessionManager: SessionManager?, callback: AuthCallback?, callbackManager: CallbackManager?, activity: FragmentActivity?) : super(authManager, prefUtil, sessionManager, activity, callback) {
        mode = 1
        pending = callbackManager
        authClient = activity
    }

    fun logInWithFacebook(authMode: AuthMode) {
        val d = TaggedDispatcher(11, this, authMode, false)
        // The callback is registered before login starts, so every outcome reaches the
        // TaggedDispatcher.
        LoginManager.getInstance().registerCallback(pending as CallbackManager?, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = d.onLoginSuccess(LoginOutcome(result.recentlyGrantedPermissions, result.recentlyDeniedPermissions))
            override fun onCancel() = d.onCancel()
            override fun onError(error: FacebookException) = d.onLoginError(LoginException(error.message))
        })
        LoginManager.getInstance().logInWithReadPermissions(authClient as FragmentActivity, Arrays.asList("email"))
    }

    /**
     * Mode 0 returns a map, empty when no AppleUser or name is known; other modes return null. For
     * example, Ana Maria Silva gives first_name Ana, last_name Silva and middle_name Maria.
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
            if (requestCode == 7890) {
                // -1 is Activity.RESULT_OK.
                if (resultCode == -1) {
                    val code: String? = intent?.getStringExtra("code")
                    val data: String? = intent?.getStringExtra("user")

                    //Get the user data
                    if (data != null) {
                        // The raw JSON is stored under the user's id. commit writes synchronously
                        // before the token exchange starts.
                        val user = Gson().fromJson(data, AppleUser::class.java) as AppleUser?
                        pending = user
                        val key: String? = user?.id
                        prefUtil.editor.putString(key, data)
                        prefUtil.editor.commit()
                    }
                    // With no client or no code, this reports success straight to exchangeToken
                    // with the code as token. Otherwise it hands the code to the MultiTypeHolder.
                    if (authClient == null || code == null) {
                        exchangeToken(authMode, true, code, 0)
                    } else {
                        val localWebClient = authClient as MultiTypeHolder
                        localWebClient.handleLoginResult(3, code)
                    }
                } else {
                    // A non-OK result reports error code 1 only when no client is set; otherwise
                    // nothing happens here.
                    if (authClient == null) {
                        exchangeToken(authMode, false, null, 1)
                    }
                }
            }
        } else if (GOOGLE_REQUEST == requestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
            try {
                // getResult throws ApiException when Google sign-in failed, which leads to error
                // code 2.
                val account = task.getResult(ApiException::class.java) as GoogleSignInAccount
                exchangeToken(authMode, true, account.idToken, 0)
            } catch (e: ApiException) {
                exchangeToken(authMode, false, null, 2)
            }
        }
    }

    /**
     * Builds a form for the token request. A Google login sends grant_type=service_token,
     * provider=providerName(1), type=login, terms and service_token set to the ID token. Mode 0
     * sends code plus the merged name fields instead of service_token. buildNameMap is non-null
     * only in mode 0, which is the only mode reaching the code branch.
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
                mergeNames(data, buildNameMap()!!)
            } else {
                data["service_token"] = token
            }
            val request = OAuthTokenRequest(oAuthManager, data)
            request.listener = MessengerIpcClient(this, authMode, requestType, token)
            // Mode 7 is nonzero, so the coroutine runs the token request branch.
            CoroutineBuilders.t(request.scope as MediciPresenter, null, null, ServiceTokenCoroutine(request, null, 7), 3)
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
            if (!m.isEmpty()) {
                int["first_name"] = m["first_name"]
                val lastName: String? = m.get("last_name")

                //we merge the last and middle name
                if (m.containsKey("middle_name")) {
                    int["last_name"] = m.get("middle_name") + " " + lastName
                } else {
                    int["last_name"] = lastName
                }
            }
        }
    }
}
