package functions

/** A callback over a serializer, told apart by kind; kind 19 gives the serializer's empty value. */
class SerializerCallback(@JvmField val serializer: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = java.util.Properties()
}
