package sharing

import android.net.Uri
import android.os.Bundle
import sdk.SdkConfig

/** The web dialogs the sharing code can open. */
enum class DialogAction(@JvmField val actionName: String) {
    SHARE("share"),
    FEED("feed"),
    APP_REQUESTS("apprequests")
}

/** Builds the https uri of a web dialog. */
object UriUtils {
    @JvmStatic
    fun dialogAuthority(): String = "m." + SdkConfig.graphDomain()

    @JvmStatic
    fun buildUri(authority: String, path: String, parameters: Bundle): Uri {
        val builder = Uri.Builder().scheme("https").authority(authority).path(path)
        for (key in parameters.keySet()) {
            val value = parameters.get(key)
            if (value is String) builder.appendQueryParameter(key, value)
        }
        return builder.build()
    }
}
