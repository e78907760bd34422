package x7

import com.facebook.internal.AttributionIdentifiers

/** The served Facebook SDK's app event types under the short names the event collection uses. */
typealias b_2 = com.facebook.appevents.AccessTokenAppIdPair
typealias e_2 = com.facebook.appevents.AppEvent

/** Events kept on disk until sent, by the access token and app id they belong to. */
class r_2 {
    private val events = HashMap<b_2, MutableList<e_2>>()

    fun entrySet(): Set<Map.Entry<b_2, List<e_2>>> = events.entries
}

/** The events of one token and app waiting to be sent, with the identifiers they go out with. */
class s_2(@JvmField val identifiers: AttributionIdentifiers, @JvmField val anonymousAppDeviceGuid: String) {
    private val events = ArrayList<e_2>()

    val accumulatedEventCount: Int
        @Synchronized get() = events.size

    @Synchronized
    fun addEvent(event: e_2) {
        events.add(event)
    }
}
