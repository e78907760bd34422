/*
 * Holds process-wide sets of the app events and event parameters that the fetched Facebook app
 * settings mark as deprecated, and strips deprecated events from a given list.
 * loadDeprecatedEvents fills both collections from the restrictive data setting JSON, and
 * removeDeprecatedEvents filters by name only while enabled is true.
 */
package app.analytics

import app.crash2.CrashGuard
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONObject
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent

object DeprecatedEventManager {
    @JvmField
    val deprecatedParams = ArrayList<DeprecatedParam>()
    @JvmField
    val deprecatedEventNames = HashSet<String?>()
    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun removeDeprecatedEvents(list: ArrayList<AppEvent?>) {
        if (CrashGuard.isRetained(DeprecatedEventManager::class.java)) {
            return
        }
        try {
            val iterator = list.iterator()
            // enabled is checked before each element, so when it is false nothing is removed. A
            // null element throws at next!!, and the catch keeps any removals already made.
            while (iterator.hasNext() && enabled) {
                val next = iterator.next()
                if (this.deprecatedEventNames.contains(next!!.name)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.guard(e, DeprecatedEventManager::class.java)
        }
    }

    /**
     * Synchronized on the object, so concurrent loads run one at a time.
     */
    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isRetained(this)) {
            return
        }
        try {
            val appSettings = FetchedAppSettingsManager.queryAppSettings(
                FacebookSdk.getApplicationId(),
                false
            )
            if (appSettings != null) {
                val jsonString = appSettings.restrictiveDataSetting
                if (jsonString != null && jsonString.isNotEmpty()) {
                    val jSONObject = JSONObject(jsonString)
                    // Only the params are reset here, so deprecatedEventNames keeps names from
                    // earlier loads. A null or empty setting leaves both collections untouched.
                    this.deprecatedParams.clear()
                    val keys = jSONObject.keys()
                    while (keys.hasNext()) {
                        val next = keys.next()
                        // getJSONObject throws for a value that is not an object. The silent
                        // Exception catch then stops the load and keeps the entries already read.
                        val eventJson: JSONObject? = jSONObject.getJSONObject(next)
                        if (eventJson != null) {
                            // Example:
                            // {"buy":{"is_deprecated_event":true},"view":{"deprecated_param":["a"]}}
                            // adds buy to the names and adds a DeprecatedParam for view with
                            // params [a].
                            if (eventJson.optBoolean("is_deprecated_event")) {
                                deprecatedEventNames.add(next)
                            } else {
                                val optJSONArray = eventJson.optJSONArray("deprecated_param")
                                val deprecatedParamList = ArrayList<String>()
                                val deprecatedParam = DeprecatedParam()
                                deprecatedParam.setEventName(next)
                                deprecatedParam.setParams(deprecatedParamList)
                                if (optJSONArray != null) {
                                    deprecatedParam.setParams(Utility.convertJSONArrayToList(optJSONArray))
                                }
                                deprecatedParams.add(deprecatedParam)
                            }
                        }
                    }
                }
            }
        } catch (unused: Exception) {
        } catch (e: Throwable) {
            CrashGuard.guard(e, this)
        }
    }
}
