package app.core

/** Names of the states of a work item, which are kept as 1-based numbers. */
object ErrorDialogHelper {
    private val NAMES = arrayOf("ENQUEUED", "RUNNING", "SUCCEEDED", "FAILED", "BLOCKED", "CANCELLED")

    @JvmStatic
    fun nameOf(state: Int): String = if (state in 1..NAMES.size) NAMES[state - 1] else "null"
}
