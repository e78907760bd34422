package semantics

/** A node of the semantics tree. */
class SemanticsNode(@JvmField val id: Int, @JvmField val contentDescription: String?)

/** A key of a semantics property. */
class PropertyKey(@JvmField val name: String)

object PropertyKeys {
    @JvmField
    val text = PropertyKey("Text")
}

/** Receives semantics properties. */
interface PropertyReceiver {
    fun set(key: PropertyKey, value: Any?)
}

/** A value to assign to a receiver's properties. */
class PropertyValue(@JvmField val value: Map<PropertyKey, Any?>)

object Properties {
    /** Sets every property of the value on the receiver. */
    @JvmStatic
    fun assign(receiver: PropertyReceiver, value: Map<PropertyKey, Any?>) {
        for ((key, v) in value) receiver.set(key, v)
    }
}
