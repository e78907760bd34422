package events

import handlers.EventHandler

/** Takes handlers for published events. */
interface EventSubscriber {
    fun subscribe(handler: EventHandler)
}
