package network

import org.json.JSONObject

/** A server response: its JSON body, or the error that took its place. */
class Response(private val json: JSONObject?, private val error: Any?) {
    fun getError(): Any? = error

    fun getJson(): JSONObject? = json
}
