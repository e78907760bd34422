package ek

/** Converts a response body to a value. */
interface d_2 {
    fun convert(obj: Any?): Any
}
