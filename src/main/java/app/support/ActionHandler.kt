/*
 * Bundles many unrelated callback interfaces into one object whose behaviour is picked by what
 * target holds and, where two cases share a callback, by the integer type. The secondary
 * constructors fix that pairing: a service holder gets 9, an OAuth manager 2, a content provider
 * client 7, and a bare type gets either the Facebook token preferences or an empty map. Each
 * callback casts target to the class it needs, so invoking a callback on an instance built for a
 * different target fails with ClassCastException. The largest path, execute, turns an HttpRequest
 * into an OkHttp call and returns the response as an HttpResult or throws ApiException.
 */
package app.support

import network.NetworkUtils
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.location.Location
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ActionClickListener
import com.facebook.FacebookSdk
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.appbar.AppBarLayout
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity
import com.garlalio.android.expensoor.activities.sync.SyncActivity
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity
import com.garlalio.android.expensoor.activities.welcome.LogInActivity
import com.garlalio.android.expensoor.activities.welcome.SignUpActivity
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel
import com.telbelia.api.rest.model.BankProvider
import app.callback.Callback
import app.util.ErrorCodeMapper
import http.HttpRequest
import app.signup.AuthCallback
import app.sync.batch.SyncScheduler
import visit.VisitTarget
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.entries2.EntryMapCallback
import app.dialog.AlertDialogBuilder
import app.auth.OAuthManager
import app.time.DateValue
import app.billing2.PlanTier
import ui.ActivityTargetWrapper
import app.ui.widgets.DateChangeListener
import errors.ApiException
import http.HttpResult
import app.dialogs.EntryFormState
import app.bank4.BankInstitutionClickListener
import app.bank4.BankInstitutionsFragment
import inject.Initializable
import app.location.picker.EntryLocationFragment
import compat.ViewAnimationListener
import compat.ViewAnimation
import cloudbridge.CloudBridgeUtils
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * target is the object every callback acts on, and type is the discriminator read by onSuccess,
 * onStart and onError; neither is checked at construction, so a mismatch shows up only when a
 * callback casts.
 */
class ActionHandler(@JvmField val target: Any?, @JvmField val type: Int) :
    Initializable,
    AuthCallback,
    ErrorListener,
    OnSuccessListener<Any?>,
    ViewAnimationListener,
    DateChangeListener,
    Callback,
    ProviderCallback,
    OnApplyWindowInsetsListener {

    /**
     * owner is not stored; only holder becomes target, and type 9 selects the ServiceHolder branch
     * of onSuccess.
     */
    constructor(owner: ActivityTargetWrapper, holder: ServiceHolder) : this(holder, 9)

    // Type 8 holds the Facebook access token preferences, every other type a plain map.
    constructor(type: Int) : this(
        when (type) {
            8 -> FacebookSdk.getApplicationContext()
                .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
            else -> HashMap<Any?, Any?>()
        },
        type
    )

    /**
     * Type 2 pairs with execute, which casts target to OAuthManager.
     */
    constructor(apiAuth: OAuthManager) : this(apiAuth, 2)

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri, which is
     * why close and query treat target as nullable; the client is released only by close.
     */
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri),
        7
    )

    override fun onBegin() {
    }

    /**
     * Clears the animation on target before resetting both offsets, so the view returns to its
     * laid-out position; a RecyclerView parent is asked to redraw on the next animation frame.
     */
    override fun b(view: View) {
        (target as ViewAnimation).d(null)
        view.translationX = 0.0f
        view.translationY = 0.0f
        if (view.parent is RecyclerView) {
            (view.parent as RecyclerView).postInvalidateOnAnimation()
        }
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            9 -> {
                ((target as ServiceHolder).source as PendingStepSource).a.q()
            }
            else -> {
                // Any type other than 9 treats result as a possibly null Location and target as
                // the location fragment; a null fix leaves the fragment untouched.
                val location = result as Location?
                val fragment = target as EntryLocationFragment
                if (location != null) {
                    fragment.lastLocation = location
                    // 180000 ms is three minutes, so the flag is true when the fix is older than
                    // that or less accurate than 100 metres; for example a fix 200000 ms old with
                    // 20 m accuracy sets it to true.
                    fragment.permissionChecked = location.time < System.currentTimeMillis() - 180000 || location.accuracy > 100.0f
                    // The nearby search and the map refresh run only for a non-null fix, and the
                    // map callback is attached asynchronously once the map is ready.
                    EntryLocationFragment.searchNearbyLocations(fragment, location)
                    (fragment.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
                        .getMapAsync(EntryMapCallback(fragment, 1))
                }
            }
        }
    }

    override fun close() {
        (target as ContentProviderClient?)?.close()
    }

    override fun query(uri: Uri, columns: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // A missing client yields null instead of a cursor, the same result as a failed remote
        // call.
        val client = target as ContentProviderClient? ?: return null
        return try {
            // The selection is fixed, so selectionArgs supplies the value bound to its single
            // placeholder; no sort order or cancellation signal is passed.
            client.query(uri, columns, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            // RemoteException is logged and turned into null, so callers get a null cursor for
            // both a dead provider and an absent one.
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun onFinish() {
    }

    @Throws(IOException::class)
    fun execute(request: HttpRequest): HttpResult {
        // Set up request headers
        var headers = headersOf()
        // With no request headers the call goes out with an empty header set; otherwise each entry
        // is copied in order into the builder and the whole map is logged.
        val requestHeaders = request.headers
        if (requestHeaders != null) {
            val headersBuilder = Headers.Builder()
            for ((key, value) in requestHeaders) {
                headersBuilder.add(key, value)
            }
            headers = headersBuilder.build()
            NetLog.log("TelbeliaHttpClient:: Request headers: ")
            NetLog.log(requestHeaders.toString())
        }

        // Set up OAuth manager callback
        val oauthManager = target as OAuthManager
        // The manager learns this handler as its API client and is also stored in the shared
        // HttpClientConfig before the client is built, so a later execute on another handler
        // replaces it there.
        oauthManager.apiClient = this
        HttpClientConfig.oauthManager = oauthManager

        // Build HTTP client from the API request
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.authenticator(HttpClientConfig.authenticator)
        // Redirects are not followed, so a 3xx response reaches the success check below, fails
        // isSuccessful (200 to 299 only) and is thrown as ApiException.
        clientBuilder.followRedirects(false)
        clientBuilder.followSslRedirects(false)
        // Reads and writes may each take up to 90 seconds and connecting up to 30; a new client is
        // built on every call.
        clientBuilder.readTimeout(90, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(90, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        val client = clientBuilder.build()

        // Build the request object
        val requestBuilder = Request.Builder()
        val url: String = request.url
        val attachments = request.images
        val body: ByteArray = request.body
        requestBuilder.url(url)
        requestBuilder.headers(headers)
        // The method is stored as an unboxed value; 0 means no method is set
        val method = request.method
        // A zero method maps to -1, which no branch below handles, so the builder keeps OkHttp's
        // default GET; any table value other than 1, 2 or 3 does the same.
        val mapping = if (method == 0) -1 else MethodMapping.table[ErrorCodeMapper.ordinal(method)]
        when (mapping) {
            1 -> { // POST
                // Create the request body
                if (attachments != null && attachments.size > 0) {
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    val parameters = request.formFields
                    if (parameters != null) {
                        for ((name, value) in parameters) {
                            multipartBuilder.addFormDataPart(name, value)
                        }
                    }
                    for (attachment in attachments) {
                        val filename = attachment.fileName
                        val content = attachment.data
                        // The attachment's media type is reparsed from its string form, and an
                        // unparsable value throws IllegalArgumentException before any request is
                        // sent.
                        val type = attachment.mediaType.toString().toMediaType()
                        multipartBuilder.addFormDataPart("image", filename, content.toRequestBody(type))
                    }
                    requestBuilder.post(multipartBuilder.build())
                } else {
                    // Without attachments the raw bytes are posted with no content type.
                    requestBuilder.post(body.toRequestBody())
                }
            }
            // PUT and DELETE always send the raw body, even when the request carries attachments.
            2 -> requestBuilder.put(body.toRequestBody()) // PUT
            3 -> requestBuilder.delete(body.toRequestBody()) // DELETE
        }

        // Make the request
        val response = client.newCall(requestBuilder.build()).execute()

        // Log the response and close it afterwards
        return response.use {
            // use closes the response whether a result is returned or ApiException escapes the
            // block.
            val responseBody = response.body
            val responseCode: Int = response.code
            val responseHeaders = response.headers
            // A failed response is rebuilt with its status message, headers and body text, empty
            // when there is no body, and thrown, so callers receive an HttpResult directly only on
            // success.
            if (!response.isSuccessful) {
                NetLog.log("TelbeliaHttpClient::Error response. Code: " + responseCode + ", Error: " + response.networkResponse)
                NetLog.log("TelbeliaHttpClient::Response headers for failed request: ")
                NetLog.log(responseHeaders.toString())
                val httpResult = HttpResult(
                    responseCode,
                    response.message,
                    responseHeaders.toMultimap(),
                    responseBody?.string() ?: ""
                )
                throw ApiException(httpResult)
            }
            NetLog.log("TelbeliaHttpClient::Response headers: ")
            NetLog.log(responseHeaders.toString())
            // Successful results carry an empty message string, unlike failures, which carry the
            // status message.
            HttpResult(responseCode, "", responseHeaders.toMultimap(), responseBody!!.string())
        }
    }

    /**
     * Delegates unchanged to execute, so it shares its exceptions and its write to
     * HttpClientConfig.
     */
    @Throws(IOException::class)
    fun send(request: HttpRequest): HttpResult = execute(request)

    /**
     * Picks one navigation per institution tap: onboarding or upgrade origins win first, then an
     * institution the user may use opens either a confirm dialog or the connection flow, and
     * otherwise the purchase screen or, without billing, the pricing page in a browser.
     */
    override fun deliver(obj: Any?) {
        val fragment: BankInstitutionsFragment = target as BankInstitutionsFragment
        if (fragment.originOnboarding) {
            fragment.startActivity(OnboardingActivity.createIntent(fragment.context, 5))
        } else if (fragment.originUpgrade) {
            fragment.startActivity(Intent(fragment.activity, UpgradeToMediciActivity::class.java))
        } else if (fragment.preferences.currentUser.user.limits.bank || (obj as BankInstitutionModel).isPremium) {
            if (obj is BankInstitutionModel) {
                val institution: BankInstitutionModel = obj
                // The dialog appears only for institutions that have a logo URL and a provider
                // other than the one compared here; everything else starts the connection intent
                // with request code 100, whose result comes back to the fragment.
                if (!TextUtils.isEmpty(institution.logoUrl) && institution.provider != BankProvider.TELBELIA) {
                    val builder = AlertDialogBuilder(fragment.context)
                    val title = institution.title
                    builder.params.title = title
                    builder.setPositiveButton(R.string.ok, BankInstitutionClickListener(fragment, builder, institution))
                    builder.create().show()
                } else {
                    fragment.startActivityForResult(CloudBridgeUtils.createBankIntent(fragment.requireContext(), institution), 100)
                }
            }
        } else if (NetworkUtils.isBillingAvailable(fragment.activity)) {
            fragment.startActivity(PurchaseTelbeliaActivity.createIntent(fragment.context, PlanTier.MEDICI))
        } else {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/pricing/")))
        }
    }

    override fun get(): Any? {
        // The context held by target is cast to VisitTarget, a null context passes through as
        // null, and a new ExportViewModel is built on each call.
        val activity = (target as ContextHolder).context as VisitTarget?
        return ExportViewModel(activity)
    }

    /**
     * Converts the picked date and forwards fromUser unchanged to the form's date field.
     */
    override fun onDateChanged(date: DateValue, fromUser: Boolean) {
        (target as EntryFormState).dateField.updateValue(date.toDate(), fromUser)
    }

    override fun onStart() {
        when (type) {
            // Type 5 hands success to the login screen; every other type assumes target is a
            // SignUpActivity.
            5 -> LogInActivity.onSignInSuccess(target as LogInActivity)
            else -> {
                val activity = target as SignUpActivity
                // The loading dialog is dismissed only while it is currently added.
                if (activity.loadingFragment.isAdded) {
                    activity.loadingFragment.dismiss()
                }
                val intent = Intent(activity, SyncActivity::class.java)
                // The sync screen starts with request code 1, and a sync is scheduled at once with
                // both optional arguments null.
                activity.startActivityForResult(intent, 1)
                SyncScheduler.schedule(activity, null, null)
            }
        }
    }

    override fun onError(errorCode: Int) {
        when (type) {
            5 -> {
                val activity: LogInActivity = target as LogInActivity
                activity.hideProgress()
                // An error code matching 2 still hides progress but shows no toast.
                if (!ErrorCodeMapper.matches(errorCode, 2)) {
                    val error = activity.resources.getString(R.string.apple_signin_error)
                    Toast.makeText(activity.applicationContext, error, Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                val activity: SignUpActivity = target as SignUpActivity
                if (activity.loadingFragment.isAdded) {
                    activity.loadingFragment.dismiss()
                }
                // Code 4 shows a dialog with the terms error text whose OK button is handled by
                // ActionClickListener type 11; every other code except 2 gets a long toast.
                if (ErrorCodeMapper.matches(errorCode, 4)) {
                    val builder = AlertDialogBuilder(activity)
                    val params = builder.params
                    params.message = params.context.getText(R.string.welcome_login_terms_error)
                    builder.setPositiveButton(R.string.ok, ActionClickListener(activity, 11))
                    builder.create().show()
                } else if (!ErrorCodeMapper.matches(errorCode, 2)) {
                    val error = activity.resources.getString(R.string.signup_error_signup)
                    Toast.makeText(activity.applicationContext, error, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as AppBarLayout
        // The layout keeps its insets (kept only when it fits system windows) and its redraw rule
        // private, so its own handler is run: it stores a changed value and requests a layout.
        val handler = AppBarLayout::class.java.getDeclaredMethod("onWindowInsetChanged", WindowInsetsCompat::class.java)
        handler.isAccessible = true
        // The insets returned to the caller are whatever the layout's own handler returns, so the
        // layout decides what is passed on.
        return handler.invoke(layout, insets) as WindowInsetsCompat
    }
}
