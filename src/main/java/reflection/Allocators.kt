package reflection

import java.lang.reflect.Method

/** Creates an instance of a type. */
interface ObjectCreator {
    fun createInstance(): Any?
}

/** Creates instances of a class without running its constructors. */
abstract class InstanceAllocator {
    abstract fun newInstance(type: Class<*>): Any?
}

/** Allocates through Unsafe.allocateInstance. */
class UnsafeBackedAllocator(private val allocateInstance: Method, private val unsafe: Any?) : InstanceAllocator() {
    override fun newInstance(type: Class<*>): Any? = allocateInstance.invoke(unsafe, type)
}

/** Allocates through ObjectStreamClass.newInstance with the constructor id of Object. */
class StreamClassAllocator(private val constructorId: Int, private val newInstance: Method) : InstanceAllocator() {
    override fun newInstance(type: Class<*>): Any? = newInstance.invoke(null, type, constructorId)
}

/** Allocates through ObjectInputStream.newInstance, starting the constructor chain at Object. */
class InputStreamAllocator(private val newInstance: Method) : InstanceAllocator() {
    override fun newInstance(type: Class<*>): Any? = newInstance.invoke(null, type, Any::class.java)
}

/** Used when no allocation strategy is available on the runtime: always fails. */
class FallbackAllocator : InstanceAllocator() {
    override fun newInstance(type: Class<*>): Any? =
        throw UnsupportedOperationException("Cannot allocate $type")
}
