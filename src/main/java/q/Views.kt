package q

/** Says whether a feature is available. */
interface c3_2 {
    fun b(): Boolean
}
