package listops

/** List helpers. */
object ListOps {
    /** The elements of the first list followed by those of the second. */
    @JvmStatic
    fun plus(first: List<*>, second: List<*>): List<*> = first + second
}
