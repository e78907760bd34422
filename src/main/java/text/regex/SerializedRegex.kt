package text.regex

import java.util.regex.Pattern

/**
 * A serialized representation of a compiled regular expression.
 */
public class SerializedRegex(
    @JvmField val pattern:  String,
    @JvmField val flags:    Int,
    ): java.io.Serializable {

    /**
     * Java deserialization replaces this object with a Regex compiled from pattern and flags.
     */
    private fun readResolve(): Any = Pattern.compile(pattern, flags).toRegex()

    private companion object {
        private const val serialVersionUID = 0L
    }
}
