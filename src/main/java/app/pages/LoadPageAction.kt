package app.pages

import kotlin.jvm.internal.Ref

// Records the next page number, writes the key, then optionally publishes a LoadEvent.
suspend fun loadPageAction(
    scope: Sink,
    pageRef: Ref.IntRef,
    store: Store,
    pageKey: Any?,
    notify: Boolean
) {
    // Assigned first so the event below reports this same page number.
    pageRef.element = store.pageCounter().next()
    scope.write(pageKey)
    if (notify) {
        // A null key is published with hash 0.
        store.events.publish(
            LoadEvent(
                pageKey?.hashCode() ?: 0,
                pageRef.element, pageKey
            )
        )
    }
}
