package providers

/** Provides one value. */
interface Provider {
    fun get(): Any?
}
