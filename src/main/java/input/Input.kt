package input

/** A request to a text input target, with what it carries. */
class InputRequest(@JvmField val payload: Any?)

/** Processes input requests. */
interface InputTarget {
    fun process(payload: Any?): Any?
}
