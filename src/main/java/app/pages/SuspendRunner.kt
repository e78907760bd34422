package app.pages

/** Runs one update of stored data through [transform], which gets the current data. */
fun interface SuspendRunner {
    suspend fun run(transform: suspend (Any?) -> Any?)
}
