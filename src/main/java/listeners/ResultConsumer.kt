package listeners

/** Receives the list of names to keep; everything else is deleted. */
interface ResultConsumer {
    fun deleteUnlisted(images: Any?)
}
