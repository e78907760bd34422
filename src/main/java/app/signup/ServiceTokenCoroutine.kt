package app.signup

import am.f_2
import androidx.lifecycle.s_2
import app.api.ApiError
import app.auth.OAuthManager
import app.presenter.MediciPresenter
import continuation.j_2
import com.google.gson.l_2
import com.telbelia.api.rest.model.OAuthError
import java.io.IOException
import jm.e_2
import um.w_2
import wl.a0_2
import util.concurrent.queue.n_2

/**
 * Mode 1 performs the token request, and mode 0 reports to the listener a failure already stored
 * on the request. A failure in mode 1 is handed to a new mode 0 instance.
 */
class ServiceTokenCoroutine(val request: OAuthTokenRequest, completion: f_2?, val mode: Int) : j_2(2, completion), e_2 {

    /**
     * Copies keep the mode, and any mode other than 0 becomes 1.
     */
    override fun create(value: Any?, completion: f_2): f_2 {
        if (mode == 0) {
            return ServiceTokenCoroutine(request, completion, 0)
        }
        return ServiceTokenCoroutine(request, completion, 1)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val coroutine = create(scope, completion as f_2) as ServiceTokenCoroutine
        coroutine.invokeSuspend(a0_2.a)
        return a0_2.a
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (mode == 0) {
            // A 401 whose first X-Telbelia-OTP header value is "required" asks for a one-time
            // password, so the body goes to onMessage instead of onStatus.
            var otp_required = request.code == 401 && (request.headers as Map<*, *>?) != null && (request.headers as Map<*, *>).get("X-Telbelia-OTP") != null && ((request.headers as Map<*, *>).get("X-Telbelia-OTP") as List<*>?)!!.size > 0 && "required" == ((request.headers as Map<*, *>).get("X-Telbelia-OTP") as List<*>).get(0)
            if (otp_required) {
                (request.listener as AuthListener?)?.onMessage(request.body as String?)
            } else {
                // An error on the terms field is reported as status 12345 instead of the HTTP
                // code.
                val error = l_2().d(OAuthError::class.java, request.body as String?) as OAuthError?
                if (error != null && "terms" == error.getError_field()) {
                    // the terms have to be accepted first
                    (request.listener as AuthListener?)?.onStatus(12345, "", "")
                } else {
                    (request.listener as AuthListener?)?.onStatus(request.code, request.message as String?, "")
                }
            }
            return a0_2.a
        }
        val scope: MediciPresenter = request.scope as MediciPresenter
        try {
            val response = (request.api as OAuthManager).requestToken(null, request.params as HashMap<String?, String?>?)
            w_2.t(scope, n_2.a, null, s_2(response, request, null, 10), 2)
        } catch (e: ApiError) {
            e.printStackTrace()
            // The error details are copied onto the request because the mode 0 step reads them
            // from there.
            request.body = e.body()
            request.code = e.code()
            request.message = e.errorMessage()
            request.headers = e.headers()
            w_2.t(scope, n_2.a, null, ServiceTokenCoroutine(request, null, 0), 2)
        } catch (e: IOException) {
            e.printStackTrace()
            // Code 0 marks a failure with no HTTP response, so the OTP check cannot match.
            request.code = 0
            request.message = e.message
            w_2.t(scope, n_2.a, null, ServiceTokenCoroutine(request, null, 0), 2)
        }
        return a0_2.a
    }
}
