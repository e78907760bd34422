package handlers

/** Handles a published event; [kind] tells which setting it refreshes. */
open class EventHandler(val kind: Int) {
    open fun handle(event: Any?) {
    }
}
