/*
 * Runs one OAuth token request in two modes that share a single OAuthTokenRequest. Any nonzero
 * mode calls OAuthManager.requestToken with the request's params. Mode 0 reports the stored
 * outcome to the request's AuthListener. A failed call writes the error's code, message and, for
 * ApiException, body and headers into the request. It then hands a new mode 0 instance to
 * CoroutineBuilders.t with Dispatchers.Main, so those writes must come before that instance reads
 * them.
 */
package app.signup

import androidx.lifecycle.s_2
import app.auth.OAuthManager
import app.json.JsonSerializer
import continuation.ArityLambda
import com.telbelia.api.rest.model.OAuthError
import errors.ApiException
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import presenter.MediciPresenter
import coroutines.CoroutineBuilders

class ServiceTokenCoroutine(val request: OAuthTokenRequest, completion: Continuation<Any?>?, val mode: Int) : ArityLambda(2, completion), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Copies keep the same request. Mode 0 stays 0 and any other mode becomes 1, so a mode 7
        // instance yields a mode 1 copy that still takes the request branch.
        if (mode == 0) {
            return ServiceTokenCoroutine(request, completion as Continuation<Any?>, 0)
        }
        return ServiceTokenCoroutine(request, completion as Continuation<Any?>, 1)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        // Builds a fresh copy through create and runs its body once with a Unit success. Whatever
        // invokeSuspend returns is dropped.
        val coroutine = create(scope, completion as Continuation<*>) as ServiceTokenCoroutine
        coroutine.invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (mode == 0) {
            // A 401 whose first X-Telbelia-OTP header value is "required" asks for a one-time
            // password, so the body goes to onMessage instead of onStatus.
            var otp_required = request.code == 401 && (request.headers as Map<*, *>?) != null && (request.headers as Map<*, *>).get("X-Telbelia-OTP") != null && ((request.headers as Map<*, *>).get("X-Telbelia-OTP") as List<*>?)!!.size > 0 && "required" == ((request.headers as Map<*, *>).get("X-Telbelia-OTP") as List<*>).get(0)
            if (otp_required) {
                (request.listener as AuthListener?)?.onMessage(request.body as String?)
            } else {
                // Any exception while parsing the body leaves error as null, which falls through
                // to the generic onStatus call below.
                val error = try { JsonSerializer.newBuilder().create().fromJson(request.body as String?, OAuthError::class.java) as OAuthError? } catch (e: Exception) { null }
                // Comparing from the literal side means a null error field never matches.
                if (error != null && "terms" == error.getError_field()) {
                    // the terms have to be accepted first
                    (request.listener as AuthListener?)?.onStatus(12345, "", "")
                } else {
                    (request.listener as AuthListener?)?.onStatus(request.code, request.message as String?, "")
                }
            }
            return Unit
        }
        // request.scope must be a MediciPresenter, because every outcome below dispatches its
        // follow-up on it.
        val scope: MediciPresenter = request.scope as MediciPresenter
        try {
            val response = (request.api as OAuthManager).requestToken(null, request.params as HashMap<String?, String?>?)
            // A successful response goes to s_2 together with the request; the mode 0 reporting
            // branch is not used on this path.
            CoroutineBuilders.t(scope, Dispatchers.Main, null, s_2(response, request, null, 10), 2)
        } catch (e: ApiException) {
            e.printStackTrace()
            // The body, code and headers written here are what the mode 0 branch reads, including
            // the X-Telbelia-OTP header for the 401 check.
            request.body = e.body
            request.code = e.statusCode
            request.message = e.response.message
            request.headers = e.headers
            CoroutineBuilders.t(scope, Dispatchers.Main, null, ServiceTokenCoroutine(request, null, 0), 2)
        } catch (e: IOException) {
            e.printStackTrace()
            // Code 0 marks a transport failure. It can never equal 401, so this path always ends
            // in onStatus with the exception message. The body and headers keep whatever they held
            // before.
            request.code = 0
            request.message = e.message
            CoroutineBuilders.t(scope, Dispatchers.Main, null, ServiceTokenCoroutine(request, null, 0), 2)
        }
        return Unit
    }
}
