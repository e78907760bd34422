package color

import androidx.compose.ui.graphics.colorspace.TransferParameters
import kotlin.math.pow

/**
 * The parametric transfer functions of an RGB colour space: encode is linear to encoded (the
 * inverse response), decode is encoded to linear. The alternate pair adds the e and f offsets.
 */
object TransferFunctions {
    /** ITU-R BT.709. */
    @JvmField
    var params = TransferParameters(1 / 0.45, 1 / 1.099, 0.099 / 1.099, 1 / 4.5, 0.081)

    /** sRGB. */
    @JvmField
    var alternateParams = TransferParameters(2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045)

    @JvmStatic
    fun encode(p: TransferParameters, x: Double): Double =
        if (x >= p.d * p.c) (x.pow(1.0 / p.gamma) - p.b) / p.a else x / p.c

    @JvmStatic
    fun decode(p: TransferParameters, x: Double): Double =
        if (x >= p.d) (p.a * x + p.b).pow(p.gamma) else p.c * x

    @JvmStatic
    fun encodeAlternate(p: TransferParameters, x: Double): Double =
        if (x >= p.d * p.c) ((x - p.e).pow(1.0 / p.gamma) - p.b) / p.a else (x - p.f) / p.c

    @JvmStatic
    fun decodeAlternate(p: TransferParameters, x: Double): Double =
        if (x >= p.d) (p.a * x + p.b).pow(p.gamma) + p.e else p.c * x + p.f
}
