@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.EnumSerializer
import schema.WorkflowContext

/** The serializer of an enum model, writing each constant by its name. */
object WorkflowRunner {
    fun build(context: WorkflowContext, entries: Array<out Enum<*>>): KSerializer<*> =
        serializer<DeprecationLevel>(context.serialName, entries)

    // T is erased to Enum here, so any enum's constants pass the cast.
    @Suppress("UNCHECKED_CAST")
    private fun <T : Enum<T>> serializer(name: String, values: Array<out Enum<*>>): KSerializer<T> = EnumSerializer(name, values as Array<T>)
}

/** The constants of an enum model whose descriptor is built from their names. */
class ErrorTypeSpec(@JvmField val values: Array<out Enum<*>>)
