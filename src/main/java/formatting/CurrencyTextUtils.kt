package formatting

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlin.reflect.KClass

/** Builds serial descriptors of the link SDK's models. */
object CurrencyTextUtils {
    @OptIn(InternalSerializationApi::class)
    fun buildDescriptor(name: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>, builder: (ClassSerialDescriptorBuilder) -> Unit): SerialDescriptor =
        buildSerialDescriptor(name, kind, *typeParameters) { builder(this) }
}

/** A sealed model: its base class and the serializers of its subclasses. */
class WorkflowState(@JvmField val baseClass: KClass<*>, @JvmField val subclasses: Array<KSerializer<*>>)

/** Kind 0: the elements of a sealed model's descriptor, its type name and its value. */
class StateFactory(private val state: WorkflowState, private val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", String.serializer().descriptor)
        val value = buildSerialDescriptor("kotlinx.serialization.Sealed<${state.baseClass.simpleName}>", SerialKind.CONTEXTUAL) {
            for (subclass in state.subclasses) {
                element(subclass.descriptor.serialName, subclass.descriptor)
            }
        }
        builder.element("value", value)
    }
}
