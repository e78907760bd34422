package runtime

/** A state that holds one value. */
class ValueState(@JvmField var value: Any?)
