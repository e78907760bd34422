/*
 * Collects per-class object and value encoders, plus the fallback and the null-value option, for
 * JSON output.
 */
package encoders

import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.config.EncoderConfig

/** The encoders registered for JSON output, by class. */
class JsonEncoderConfig : EncoderConfig<JsonEncoderConfig> {
    val objectEncoders = HashMap<Class<*>, ObjectEncoder<*>>()
    val valueEncoders = HashMap<Class<*>, ValueEncoder<*>>()
    /**
     * Used when no registered encoder matches; it fails with the class's canonical name.
     */
    var fallbackEncoder: ObjectEncoder<Any> = ObjectEncoder { obj, _ ->
        throw EncodingException("Couldn't find encoder for type " + obj.javaClass.canonicalName)
    }
    var ignoreNullValues = false

    /**
     * Registering either kind removes the other kind for the same class, so a class keeps only its
     * last registered encoder. Returning this allows chained calls.
     */
    override fun <U> registerEncoder(type: Class<U>, encoder: ObjectEncoder<in U>): JsonEncoderConfig {
        objectEncoders[type] = encoder
        valueEncoders.remove(type)
        return this
    }

    override fun <U> registerEncoder(type: Class<U>, encoder: ValueEncoder<in U>): JsonEncoderConfig {
        valueEncoders[type] = encoder
        objectEncoders.remove(type)
        return this
    }
}
