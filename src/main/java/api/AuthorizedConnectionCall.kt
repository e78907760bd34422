/*
 * Fetches one bank connection for an emitter-based task. When offline it fails at once with a
 * service-unavailable error. Otherwise it builds the request headers, runs the call through the
 * request's handler and passes the parsed primary result or the error to the emitter.
 */
package api

import android.content.Context
import api.requests.InteractionEdge
import app.auth.OAuthManager
import app.support.ActionHandler
import app.support.UserRequest
import async.EmitterTask
import com.telbelia.api.rest.model.BankConnection
import emitter.Emitter
import errors.ApiException
import http.HttpRequest
import java.io.IOException
import network.NetworkUtils

/**
 * Loads one bank connection with the access token just obtained for it, sent as the bearer token
 * in place of the session's.
 */
class AuthorizedConnectionCall(
    @JvmField val api: InteractionEdge,
    @JvmField val accessToken: String?,
    @JvmField val connectionId: String?,
    @JvmField val kind: Int,
) : EmitterTask {
    override fun execute(emitter: Emitter) {
        if (!NetworkUtils.isConnected(api.receiver as Context)) {
            emitter.onError(InteractionEdge.serviceUnavailableError())
            return
        }
        val request = UserRequest(BankConnection::class.java, api.state as OAuthManager, 1)
        try {
            @Suppress("UNCHECKED_CAST")
            val headers = request.buildHeaders(false) as HashMap<Any?, Any?>
            // Set after buildHeaders, so this value overrides any Authorization entry it added.
            headers["Authorization"] = "Bearer $accessToken"
            val result = (request.store as ActionHandler).execute(
                HttpRequest(1, request.endpoint + "/" + connectionId, headers, null, null, null)
            )
            val connection = request.parseResponse(result).primary
            // Results are dropped once the emitter is disposed. Only ApiException and IOException
            // are caught, so any other exception escapes execute.
            if (!emitter.isDisposed) emitter.onSuccess(connection)
        } catch (e: ApiException) {
            if (!emitter.isDisposed) emitter.onError(e)
        } catch (e: IOException) {
            if (!emitter.isDisposed) emitter.onError(e)
        }
    }
}
