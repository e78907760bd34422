/*
 * Writes values as JSON text to a writer, handing each non-null value to Firebase's JSON encoder
 * set up with this context's encoders and options.
 */
package encoders

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import java.io.Writer

/** Writes objects as JSON to [writer] with the given encoders (Firebase's JSON encoder does the work). */
class JsonEncoderContext(
    val writer: Writer,
    private val objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    private val valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    private val fallbackEncoder: ObjectEncoder<Any>,
    private val ignoreNullValues: Boolean
) {
    @Suppress("UNCHECKED_CAST")
    fun add(obj: Any?): JsonEncoderContext {
        // Null is written as the literal null without consulting any encoder.
        if (obj == null) {
            writer.write("null")
            return this
        }
        // A fresh builder per call means every add re-registers all encoders. Consecutive adds
        // write back to back with no separator.
        val builder = JsonDataEncoderBuilder()
        for ((type, encoder) in objectEncoders) {
            builder.registerEncoder(type as Class<Any>, encoder as ObjectEncoder<Any>)
        }
        for ((type, encoder) in valueEncoders) {
            builder.registerEncoder(type as Class<Any>, encoder as ValueEncoder<Any>)
        }
        builder.registerFallbackEncoder(fallbackEncoder).ignoreNullValues(ignoreNullValues).build().encode(obj, writer)
        return this
    }

    /**
     * Flushes the writer but does not close it.
     */
    fun finish() {
        writer.flush()
    }
}
