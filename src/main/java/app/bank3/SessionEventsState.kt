package app.bank3

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.internal.AttributionIdentifiers

/** Events kept on disk until sent, by the access token and app id they belong to. */
class PersistedEvents {
    private val events = HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>()

    fun entrySet(): Set<Map.Entry<AccessTokenAppIdPair, List<AppEvent>>> = events.entries
}

/** The events of one token and app waiting to be sent, with the identifiers they go out with. */
class SessionEventsState(@JvmField val identifiers: AttributionIdentifiers, @JvmField val anonymousAppDeviceGuid: String) {
    private val events = ArrayList<AppEvent>()

    val accumulatedEventCount: Int
        @Synchronized get() = events.size

    @Synchronized
    fun addEvent(event: AppEvent) {
        events.add(event)
    }
}
