package app.entries

import io.reactivex.functions.Consumer
import transforms.Transform

/** Hands a stream's value or error to a transform; kind 24 is the value, 25 the error. */
class ActionWrapper(private val transform: Transform, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        transform.invoke(value)
    }
}
