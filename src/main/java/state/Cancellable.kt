package state

/** Something that can be cancelled. */
interface Cancellable {
    fun cancel()
}
