package app.barcode

import bits.BitGrid
import java.util.EnumMap

/** Encodes contents into a barcode of the given format. */
interface DecoderFactory {
    fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid
}
