/*
 * Reads and writes app settings kept in the default SharedPreferences. These are a queue of
 * purchase records stored as one JSON array string, the last user id, a passcode attempt counter,
 * and dark mode and upgrade prompt values keyed per email. Every setter goes through the single
 * editor created with the instance and commits synchronously.
 */
package app.pdf

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import errors.ErrorDialogHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PurchasePrefs(context: Context) {
    val prefs: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
    val editor: SharedPreferences.Editor = prefs.edit()

    fun hasQueuedPurchase(): Boolean = prefs.contains(PREF_KEY_QUEUED_PURCHASE_REQUEST)

    /**
     * Any JSONException, such as stored text that is not a JSON array, yields a new empty array,
     * so a bad value reads as no queued purchases.
     */
    fun getQueuedPurchases(): JSONArray {
        return try {
            JSONArray(
                prefs.getString(
                    PREF_KEY_QUEUED_PURCHASE_REQUEST,
                    "",
                )
            )
        } catch (e: JSONException) {
            JSONArray()
        }
    }

    /**
     * Per-email keys are the prefix followed directly by the email, with no separator; -1 is
     * returned when nothing is stored.
     */
    fun getDarkMode(email: String) = prefs.getInt(PREF_KEY_DARK_MODE_SETTINGS + email, -1)

    fun getLastUserId(): String? = prefs.getString(PREF_KEY_LAST_USER_ID, "")

    /** The signed-in user, whose session the next start restores. */
    fun setLastUserId(userId: String?) {
        editor.putString(PREF_KEY_LAST_USER_ID, userId).commit()
    }

    fun getPasscodeAttempts() = prefs.getInt(PREF_KEY_PASSCODE_ATTEMPTS, 0)

    /**
     * Reads, then writes: with 2 stored, 3 is committed; with nothing stored, 1.
     */
    fun incrementPasscodeAttempts() {
        editor.putInt(PREF_KEY_PASSCODE_ATTEMPTS, getPasscodeAttempts() + 1)
        editor.commit()
    }

    /**
     * Appends to the whole array read back from prefs, then rewrites it in full. org.json drops a
     * key whose value is null, so a null argument leaves that field out. A JSONException is
     * printed and rethrown wrapped in a RuntimeException.
     */
    fun queuePurchaseRequest(extId: String?, signedData: String?, signature: String?) {
        val requests = getQueuedPurchases()

        try {
            val json = JSONObject()
            json.put("ext_id", extId)
            json.put("signature", signature)
            json.put("signed_data", signedData)
            requests.put(json)

            editor.putString(PREF_KEY_QUEUED_PURCHASE_REQUEST, requests.toString())
            editor.commit()
        } catch (e: JSONException) {
            e.printStackTrace()
            throw RuntimeException(
                ErrorDialogHelper.concat(
                    "PurchaseHelper::queuePaymentApiRequest - could not queue request: ",
                    e.message
                ), e
            )
        }
    }

    fun setDarkMode(value: Int, email: String) {
        editor.putInt(PREF_KEY_DARK_MODE_SETTINGS + email, value).commit()
    }

    /**
     * Stored under the prefix followed by the email, so each email keeps its own prompt time.
     */
    fun setLastUpgradePromptTime(value: Long, email: String) {
        editor.putLong(PREF_KEY_TIME_SINCE_LAST_UPGRADE_PROMPT + email, value).commit()
    }

    companion object {
        private const val PREF_KEY_QUEUED_PURCHASE_REQUEST = "Telbelia_pref_queued_purchase_request"
        private const val PREF_KEY_LAST_USER_ID = "lastUserId"
        private const val PREF_KEY_PASSCODE_ATTEMPTS = "passcode_attempts"
        private const val PREF_KEY_DARK_MODE_SETTINGS = "key_dark_mode_settings"
        private const val PREF_KEY_TIME_SINCE_LAST_UPGRADE_PROMPT =
            "time_since_last_upgrade_prompt"
    }
}
