/*
 * Fans each published event out to the subscribed handlers in subscription order.
 */
package dispatch

import events.EventSubscriber
import handlers.EventHandler
import java.util.concurrent.CopyOnWriteArrayList

/** Hands each published event to every subscribed handler. */
class EventDispatcher : EventSubscriber {
    private val handlers = CopyOnWriteArrayList<EventHandler>()

    override fun subscribe(handler: EventHandler) {
        handlers.add(handler)
    }

    fun publish(event: Any?) {
        // This iterates a snapshot, so a subscription made during a publish only affects later
        // publishes.
        for (handler in handlers) {
            handler.handle(event)
        }
    }
}
