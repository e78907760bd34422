package app.web.client

import com.facebook.internal.Utility
import org.json.JSONArray

/** The Facebook SDK's utilities under their machine name: f lists a JSON array's strings. */
object k0_2 {
    @JvmStatic
    fun f(array: JSONArray): List<String> = Utility.convertJSONArrayToList(array)
}
