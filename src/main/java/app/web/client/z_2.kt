package app.web.client

import com.facebook.internal.FetchedAppSettingsManager

/** The Facebook SDK's app settings under their machine name: f fetches them (l: the restrictive data setting). */
object z_2 {
    class Settings(@JvmField val l: String?)

    @JvmStatic
    fun f(applicationId: String, forceRequery: Boolean): Settings? =
        FetchedAppSettingsManager.queryAppSettings(applicationId, forceRequery)?.let { Settings(it.restrictiveDataSetting) }
}
