/*
 * Serializes and rebuilds Kotlin ShortArray values under the PrimitiveArraySerializer contract: k
 * writes each element, and f appends each decoded short to a growable builder.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Short-array serializer: the builder is a ShortArrayBuilder whose field a is the backing array and field b the
 * next write position.
 */
class ShortArraySerializer(elementSerializer: KSerializer<Short>) : PrimitiveArraySerializer<Short, ShortArray, ShortArrayBuilder>(elementSerializer) {
    override fun ShortArray.d(): Int = size

    /**
     * Seeds the builder with this array and its length as the next position, then calls b(10)
     * before returning it.
     */
    override fun ShortArray.g(): ShortArrayBuilder {
        val builder = ShortArrayBuilder()
        builder.a = this
        builder.b = size
        builder.b(10)
        return builder
    }

    override fun j(): ShortArray = ShortArray(0)

    override fun k(encoder: CompositeEncoder, content: ShortArray, size: Int) {
        // Each of the first size shorts is written as an element tagged with its index.
        for (i in 0 until size) {
            val value = content[i]
            val elementEncoder = encoder as AbstractEncoder
            val descriptor = this.b
            elementEncoder.encodeElement(descriptor, i)
            elementEncoder.encodeShort(value)
        }
    }

    override fun f(decoder: CompositeDecoder, index: Int, builder: ShortArrayBuilder) {
        val value = decoder.decodeShortElement(b, index)
        // ArrayBuilders.c runs before the write at position b, which then advances by one.
        ArrayBuilders.c(builder)
        builder.a[builder.b++] = value
    }

    companion object {
        /**
         * Shared instance built on Short.serializer().
         */
        @JvmField
        val c = ShortArraySerializer(Short.serializer())
    }
}
