package core

/** A value that was declared non-null came back null. */
class NullValueException @JvmOverloads constructor(message: String? = null) : NullPointerException(message)

/** The unit value handed to continuations that resume without a result. */
class UnitValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Unit = Unit
    }
}
