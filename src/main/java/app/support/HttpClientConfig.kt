package app.support

import app.auth.OAuthManager
import app.support.NetLog
import okhttp3.Authenticator

/**
 * Shared by every API client: on a 401 to a bearer request the token is refreshed once and the
 * request is sent again with the new token; a second 401, or a failed refresh, gives up.
 */
object HttpClientConfig {
    @JvmField
    var oauthManager: OAuthManager? = null

    @JvmField
    val authenticator = Authenticator { _, response ->
        val manager = oauthManager
        val sent = response.request.header("Authorization")
        if (manager == null || manager.token == null || sent == null || !sent.startsWith("Bearer") || response.priorResponse != null) {
            null
        } else {
            try {
                manager.refreshToken()
                response.request.newBuilder()
                    .header("Authorization", "Bearer " + manager.token.access_token)
                    .build()
            } catch (e: Exception) {
                NetLog.log("TelbeliaHttpClient::Token refresh failed: $e")
                null
            }
        }
    }
}
