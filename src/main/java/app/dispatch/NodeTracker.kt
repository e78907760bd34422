package app.dispatch

/** Tracks the nodes a traversal has visited. */
class NodeTracker {
    @JvmField
    val visited = ArrayList<Any?>()
}
