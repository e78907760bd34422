package inject

/** A value computed on first [get]. */
interface LazyValue {
    fun get(): Any
}
