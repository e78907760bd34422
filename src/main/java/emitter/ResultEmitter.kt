package emitter

/** The emitter of a single result, as typed by its Kotlin callers. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ResultEmitter<T> = Emitter
