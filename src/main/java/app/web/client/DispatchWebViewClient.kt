/*
 * Routes WebView callbacks to one of four screens chosen by an integer mode: an auth dialog (0), a
 * bank login view (1), a bank browser session (2), or a sign-in activity (any other value). Each
 * override switches on the mode, casts the shared target to that screen's type and updates its
 * progress UI, flags or host activity. Most work happens in shouldOverrideUrlLoading, where
 * redirect and bridge URLs are parsed into query maps or JSON and turned into success, cancel,
 * failure or login-submission calls. The mode and target are fixed at construction, so one
 * instance serves exactly one screen.
 */
package app.web.client

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import com.garlalio.android.expensoor.activities.welcome.AppleLoginActivity
import com.telbelia.api.rest.model.Log

import app.bank.login.BankWebLoginView
import app.bankauth.BankConnectionAction
import app.web.BrowserState
import com.facebook.FacebookDialogException as DialogLoadError
import com.facebook.FacebookRequestError as DialogRequestError
import com.facebook.FacebookServiceException as DialogException
import com.facebook.internal.Utility as TextUtils2
import logging.AppLog

import java.util.HashMap
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

/**
 * The target type must match the mode; a mismatch shows up as a ClassCastException in the first
 * callback that casts it, not at construction.
 */
class DispatchWebViewClient : WebViewClient {

    // Which screen this client serves, and that screen's state holder
    @JvmField
    val mode: Int
    @JvmField
    val target: Any?

    constructor (target: Any?, mode: Int) {
        // The target is stored untyped and cast in each callback, so its type is checked only when
        // a callback runs for that mode.
        this.target = target;
        this.mode = mode;
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when(mode){
            // Auth dialog: hides the spinner unless the flow has already completed, then reveals
            // the content and records that the page loaded.
            0->
            {
                super.onPageFinished(view, url);
                val dialog : AuthWebDialog = (target as AuthWebDialog);
                run {
                    if ( !dialog.completed ) {
                        dialog.progressDialog?.dismiss();
                    }
                    (dialog.webViewOverlay)?.setBackgroundColor(0x00000000);
                    (dialog.contentView)?.visibility = View.VISIBLE;
                    (dialog.imageView)?.visibility = View.VISIBLE;
                    dialog.pageLoaded = true;
                }
            }
            // Bank login mode only logs and does not call super, unlike every other mode here.
            1->
            {
                AppLog.logger.log("[app] bank onPageFinished: $url");
            }
            2->
            {
                super.onPageFinished(view, url);
                val dialog : BrowserState = (target as BrowserState);
                run {
                    // The spinner is dismissed only while the hosting activity exists and is not
                    // finishing.
                    val activity: Activity? = dialog.activity;
                    if (activity != null && !activity.isFinishing) {
                        dialog.progressDialog?.dismiss();
                    }
                }
            }
            else->{
                super.onPageFinished(view, url);
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when(mode){
            // Shows the spinner on each new page until the dialog is completed; onPageFinished
            // dismisses it under the same check.
            0->
            {
                super.onPageStarted(view, url, favicon);
                val dialog : AuthWebDialog = (target as AuthWebDialog);
                run {
                    if ( !dialog.completed ) {
                        dialog.progressDialog?.show();
                    }
                }
            }
            2->
            {
                super.onPageStarted(view, url, favicon);
                val dialog : BrowserState = (target as BrowserState);
                run {
                    val activity : Activity? = dialog.activity;
                    if (activity != null && !activity.isFinishing) {
                        dialog.progressDialog.show();
                    }
                }
            }
            else->{
                super.onPageStarted(view, url, favicon);
            }
        }

    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        when(mode){
            // Any load error ends the auth dialog by passing the WebView's code, description and
            // URL to fail.
            0->
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                val dialog : AuthWebDialog = (target as AuthWebDialog);
                dialog.fail(DialogLoadError(description, errorCode, failingUrl));
            }
            1->
            {
                AppLog.logger.log("[app] bank onReceivedError: $errorCode description:$description failingUrl:$failingUrl");
            }
            else->{
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        when(mode){
            0->
            {
                super.onReceivedSslError(view, handler, error);
                // The handler is cancelled before failing the dialog, so the page is not loaded
                // over the bad connection; the failure carries code -11 and no message or URL.
                handler?.cancel();
                val dialog : AuthWebDialog = (target as AuthWebDialog);
                dialog.fail(DialogLoadError(null, -11, null));
            }
            else->{
                super.onReceivedSslError(view, handler, error);
            }
        }
    }

    /**
     * The return value tells the WebView whether this client consumed the URL (true) or the
     * WebView should load it itself (false).
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        val reauth = BankConnectionAction.REAUTH
        val create = BankConnectionAction.CREATE
        val target = this.target;
        when(mode){
            0->
            {
                target as AuthWebDialog;
                val uri = Uri.parse(url);
                // Marks dialog pages, with or without a version segment: "/dialog/oauth" and
                // "/v2.0/dialog/oauth" both match, but "/v2/dialog/x" does not, because the
                // version needs a dot.
                val ref : Boolean = uri.path != null && Pattern.matches("^/(v\\d+\\.\\d+/)??dialog/.*", uri.path);
                // A URL starting with the dialog's redirect prefix ends the flow; its parameters
                // decide success, cancel or failure, and it is always consumed.
                if (url.startsWith(target.redirectPrefix)) {
                    val values: Bundle = target.parseParams(url);
                    // Error fields are read under alternate key names, and the first non-null one
                    // wins.
                    var error: String? = values.getString("error")
                    if (error == null) {
                        error = values.getString("error_type")
                    }
                    var errorMessage: String? = values.getString("error_msg")
                    if (errorMessage == null) {
                        errorMessage = values.getString("error_message")
                    }
                    if (errorMessage == null) {
                        errorMessage = values.getString("error_description")
                    }
                    var errorCorde: String? = values.getString("error_code")
                    var errorCode = -1

                    // A missing, empty or non-numeric code stays -1; for example "error_code=abc"
                    // gives -1, and "error_code=4201" gives 4201.
                    if (!(errorCorde == null || TextUtils2.isNullOrEmpty(errorCorde))) {
                        try {
                            errorCode = Integer.parseInt(errorCorde)
                        } catch (e: NumberFormatException) {
                            errorCode = -1
                        }

                    }

                    // Success needs no error, no message and code -1. The callbackDone flag
                    // ensures onSuccess runs at most once even if the redirect arrives twice.
                    if (TextUtils2.isNullOrEmpty(error) && TextUtils2.isNullOrEmpty(errorMessage) && errorCode == -1) {
                        if (target.callback != null && !target.callbackDone) {
                            target.callbackDone = true
                            target.callback!!.onSuccess(values, null)
                            target.dismiss()
                        }
                    } else if (error != null && (error == "access_denied" || error == "OAuthAccessDeniedException")) {
                        target.cancel()
                    } else if (errorCode == 4201) {
                        target.cancel()
                    } else {
                        val requestError = DialogRequestError(errorCode, error, errorMessage)
                        target.fail(DialogException(requestError, errorMessage))
                    }

                    return true
                } else if (url.startsWith("fbconnect://cancel")) {
                    target.cancel()
                    return true
                } else if (ref || url.contains("touch")) {
                    return false
                }

                try {

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    target.context.startActivity(intent)
                    return true
                }catch ( ex : ActivityNotFoundException ){
                    return false;
                }
            }
            1->
            {
                val uri : Uri = Uri.parse(url);
                val dialog : BankWebLoginView = (target as BankWebLoginView);
                // Only the custom scheme is handled; its query parameters are copied into a map.
                // Any other scheme returns false so the WebView loads it normally.
                if (uri.scheme == "appscheme") {
                    val host = uri.host
                    val requestData = HashMap<String, String?>()
                    for (param in uri.queryParameterNames) {
                        requestData[param] = uri.getQueryParameter(param)
                    }
                    AppLog.logger.log("Uri action %s request data %s", host, requestData.keys)
                    val token: String? = requestData["token"]
                    // A missing or empty token still consumes the URL but submits nothing.
                    // Otherwise the connection listener decides between a new login and a
                    // reconnect of the existing connection.
                    if (!token.isNullOrEmpty()) {
                        if (dialog.connectionListener == create) {
                            dialog.hostActivity.submitLogin(token!!, dialog.institutionId, null, dialog.title, dialog.connectUrl, null, dialog.reminder, null)
                        } else if (dialog.connectionListener == reauth) {
                            dialog.hostActivity.reconnect(token!!, dialog.connection.id);
                        }
                    }
                } else {
                    AppLog.logger.log("App handleUri Unknown case %s", uri);
                    return false;
                }
                return true;
            }
            2->
            {
                val dialog : BrowserState = (target as BrowserState);
                // Set only for bridge URLs, which must not be loaded; every other URL in this mode
                // is loaded manually below.
                var unauthorizedCodeHandled = false;

                // All branches except the bridge one require a pending URL. The first branch
                // closes the bank login activity when the fixed app return address is reached,
                // with or without a trailing slash.
                if (!(dialog.pendingUrl.isNullOrEmpty()) && (url == "https://service.example/app" || url == "https://service.example/app/") ) {
                    AppLog.logger.log( "[app] connection salt edge returnUrl %s", dialog.pendingUrl);
                    val activity = dialog.bankLoginActivity
                    AppLog.logger.log("exitWebView url %s", url)
                    activity.finish()
                } else if (!(dialog.pendingUrl.isNullOrEmpty()) && url == "https://service.example/connect/login" && dialog.loginFailed) {
                    dialog.bankLoginActivity.setLoading( true);
                } else if (!(dialog.pendingUrl.isNullOrEmpty()) && dialog.loading && url.startsWith("https://service.example/app?connection_id=") ) {
                    val returnURL = Uri.parse(url);

                    val requestData : HashMap<String, String?> = HashMap<String, String?>();
                    for (param in returnURL.queryParameterNames) {
                        requestData[param] = returnURL.getQueryParameter(param)
                    }

                    // Local helper: create submits a new login keyed by the session tag and login
                    // id; reauth writes the id and secret into the connection and reconnects it.
                    fun onLoginSecretFetchSuccess(action: BankConnectionAction?,
                                                  loginId: String?,
                                                  loginSecret: String?,
                                                  statusResponse: String) {
                        val request = dialog.session.webView
                        AppLog.logger.log("[app] salt onLoginSecretFetchSuccess action:$action loginId:$loginId loginSecret:$loginSecret statusResponse:$statusResponse"+request.sessionTag);
                        if (action == create) {

                            request.parentActivity.submitLogin(null, request.sessionTag, loginId, request.url, request.callbackActivity, null, dialog.session.success, null)
                        } else if(action == reauth){
                            request.connection.ext_id = loginId;
                            request.connection.secret = loginSecret;
                            AppLog.logger.log("[app] salt onLoginSecretFetchSuccess connection:" + request.connection)
                            request.parentActivity.reconnect(null, request.connection.id);
                        }
                    }
                    // The connection_id from the return URL is passed as the login id with a null
                    // secret, so a reauth stores null as the connection's secret.
                    onLoginSecretFetchSuccess(
                            dialog.session.webView.listener,
                            requestData["connection_id"],
                            null,
                            "success"
                    );

                } else if (!(dialog.pendingUrl.isNullOrEmpty()) && url == dialog.pendingUrl) {
                    if (dialog.session != null) {
                        AppLog.logger.log("[app] salt onLoginRefreshSuccess")
                    }
                } else if (url.contains("saltbridge://connect/")) {
                    unauthorizedCodeHandled = true

                    // The bridge payload is the JSON after the scheme prefix
                    val fieldName = "saltbridge://connect/".length
                    var json = url.substring(fieldName, url.length)
                    // An empty payload becomes an empty object, and malformed JSON falls back to
                    // one as well; either way stage is "" and no stage case below runs.
                    if (json.isEmpty()) {
                        json = "{}"
                    }
                    var jsonObject: JSONObject = JSONObject()

                    try {
                        jsonObject = JSONObject(json)
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                        jsonObject = JSONObject()
                    }


                    // A missing "data" object is replaced by an empty one, so each optString
                    // returns its default of "" instead of throwing.
                    val data = (jsonObject.optJSONObject("data") ?: JSONObject())
                    val stage = data.optString("stage", "")
                    var loginId: String? = data.optString("login_id", "")
                    val connectionId: String? = data.optString("connection_id", "")
                    val loginSecret: String? = data.optString("secret", "")

                    // When login_id is absent, the connection_id stands in for it.
                    if (loginId == null || loginId.isEmpty()) {
                        loginId = connectionId
                    }

                    if (dialog.session != null) {
                        // Stages only set flags or log: "success" sets loading and "error" sets
                        // loginFailed, which the return-URL branches above then check.
                        when (stage) {
                            "fetching" -> {
                                AppLog.logger.log("[app] salt onLoginFetchingStage loginId:$loginId loginSecret:" + (if (loginSecret.isNullOrEmpty()) loginSecret else "***"))
                            }

                            "success" -> {
                                dialog.loading = true
                            }

                            "error" -> {
                                dialog.loginFailed = true
                                val session = dialog.session
                                AppLog.logger.log("[app] salt onLoginSecretFetchError errorResponse:" + stage)
                                session.webView.parentActivity.log(Log.Level.INFO, stage)
                            }
                            else -> {
                            }
                        }
                    }

                }
                // Every non-bridge URL is loaded into the same view and reported as consumed, so
                // navigation never leaves this client; this includes the branch that finishes the
                // activity.
                if (view != null && !unauthorizedCodeHandled) {
                    view.loadUrl(url)
                }
                return true;
            }
            else->{
                // Any mode other than 0, 1 and 2 lands here, so the target must be the sign-in
                // activity.
                val activity : AppleLoginActivity = (target as AppleLoginActivity);
                // On the handler redirect, the code and user query values are returned as extras
                // with RESULT_OK, and the activity finishes.
                if(url.startsWith("https://api.service.example/oauth2/service/apple/handle/android?")){
                    val uri : Uri = Uri.parse(url);
                    var code : String? = null;
                    var user : String? = null;
                    val requestData : HashMap<String, String?> = HashMap<String, String?>();
                    for (param in uri.queryParameterNames) {
                        requestData[param] = uri.getQueryParameter(param)
                    }
                    code = requestData["code"]
                    user = requestData["user"]
                    var intent = Intent()
                    intent.putExtra("code", code);
                    intent.putExtra("user", user);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                // Always returns false, so the WebView still loads the URL, including the redirect
                // just handled.
                return false;
            }
        }
    }
}
