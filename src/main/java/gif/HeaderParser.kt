package gif

/** Parses the header of a GIF; pooled, so data and header are cleared on release. */
class HeaderParser {
    @JvmField
    var data: java.nio.ByteBuffer? = null

    @JvmField
    var header: Any? = null
}
