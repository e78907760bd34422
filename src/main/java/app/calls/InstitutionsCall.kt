/*
 * Fetches bank institutions for an emitter. After a connectivity check it builds the query
 * parameters, asks a ResourceRequest for the items, and emits them or the failure.
 */
package app.calls

import android.content.Context
import api.requests.InteractionEdge
import app.auth.OAuthManager
import app.support.ResourceRequest
import async.EmitterTask
import emitter.Emitter
import errors.ApiException
import java.io.IOException
import network.NetworkUtils

/** Loads the bank institutions of a country (GET /bank/institutions?country=). */
class InstitutionsCall(@JvmField val api: InteractionEdge, @JvmField val countryCode: String?, @JvmField val refresh: Boolean) :
    EmitterTask {
    override fun execute(emitter: Emitter) {
        // When offline, the emitter fails at once with the service-unavailable error and no
        // request is sent.
        if (!NetworkUtils.isConnected(api.receiver as Context)) {
            emitter.onError(InteractionEdge.serviceUnavailableError())
            return
        }
        try {
            val params = HashMap<String, String>()
            InteractionEdge.putIfNotNull(params, "country", countryCode)
            // The refresh flag is passed inverted, and only the items of fetchAll's result are
            // emitted.
            val institutions = ResourceRequest(api.state as OAuthManager, 3).fetchAll(params as Map<*, *>, !refresh).items
            // A disposed emitter is told nothing. Exceptions other than ApiException and
            // IOException are not caught here.
            if (!emitter.isDisposed) emitter.onSuccess(institutions)
        } catch (e: ApiException) {
            if (!emitter.isDisposed) emitter.onError(e)
        } catch (e: IOException) {
            if (!emitter.isDisposed) emitter.onError(e)
        }
    }
}
