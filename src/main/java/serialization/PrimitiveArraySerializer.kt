/*
 * Serializes a primitive array type as a list of its elements with kotlinx.serialization, leaving
 * the per-element work to subclasses. Writing opens a collection of the array's size and has the
 * subclass encode each element. Reading starts a builder from an empty array, passes every decoded
 * element to it and then builds the result.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Base of the primitive-array serializers: d size, g builder from an array, j empty array, k writes, f reads one element.
abstract class PrimitiveArraySerializer<E, A, B : PrimitiveArraySerializer.Builder<A>>(elementSerializer: KSerializer<E>) : KSerializer<A> {
    abstract class Builder<A> {
        abstract fun build(): A
    }

    /**
     * The list descriptor of the element serializer, so formats treat the array as an ordinary
     * list.
     */
    @JvmField
    val b: SerialDescriptor = ListSerializer(elementSerializer).descriptor

    override val descriptor: SerialDescriptor get() = b

    abstract fun A.d(): Int

    abstract fun A.g(): B

    abstract fun j(): A

    abstract fun k(encoder: CompositeEncoder, content: A, size: Int)

    abstract fun f(decoder: CompositeDecoder, index: Int, builder: B)

    override fun serialize(encoder: Encoder, value: A) {
        val size = value.d()
        val composite = encoder.beginCollection(b, size)
        k(composite, value, size)
        composite.endStructure(b)
    }

    override fun deserialize(decoder: Decoder): A {
        // Starting from an empty array leaves the builder holding only the decoded elements.
        val builder = j().g()
        val composite = decoder.beginStructure(b)
        // Sequential formats give the size up front; others return indices until DECODE_DONE.
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(b)
            for (index in 0 until size) f(composite, index, builder)
        } else {
            while (true) {
                val index = composite.decodeElementIndex(b)
                if (index == CompositeDecoder.DECODE_DONE) break
                f(composite, index, builder)
            }
        }
        composite.endStructure(b)
        return builder.build()
    }
}
