package runtime

/** Holds a value. */
open class ValueHolder(@JvmField var value: Any?)

/** A value that may change. */
class MutableValue(value: Any?) : ValueHolder(value)
