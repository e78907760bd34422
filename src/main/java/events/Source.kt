package events

/** Something whose current value can be read. */
fun interface Source {
    fun current(): Any?
}
