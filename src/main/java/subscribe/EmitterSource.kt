package subscribe

import emitter.ResultEmitter

/** Produces one result (or error) into the emitter it is subscribed with. */
interface EmitterSource<T> {
    fun e(emitter: ResultEmitter<T>)
}
