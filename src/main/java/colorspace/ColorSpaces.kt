package colorspace

/** A color space, as Compose defines it. */
typealias ColorSpace = androidx.compose.ui.graphics.colorspace.ColorSpace

object ColorSpaces {
    /** The space colors are interpolated in during animations. */
    @JvmField
    val interpolationSpace: ColorSpace = androidx.compose.ui.graphics.colorspace.ColorSpaces.Oklab
}
