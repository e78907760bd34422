package app.dispatch

/** Converts a response body to a value. */
interface BodyConverter {
    fun convert(obj: Any?): Any
}
