package serialization

import java.io.InputStream
import java.io.OutputStream
import java.util.Properties

/** Reads and writes the session values as a properties file. */
class SessionSerializer private constructor() {
    fun read(input: InputStream): Properties = Properties().apply { load(input) }

    fun write(values: Properties, output: OutputStream) {
        values.store(output, null)
    }

    companion object {
        @JvmField
        val INSTANCE = SessionSerializer()
    }
}
