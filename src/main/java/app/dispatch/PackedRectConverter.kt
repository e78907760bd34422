package app.dispatch

import animation.Quad
import colorspace.ColorSpaces
import graphics.Color

/**
 * Converts a color into a four-component vector expressed in the interpolation color space.
 */
object PackedRectConverter : (Color) -> Quad {
    override fun invoke(packedRect: Color): Quad {
        val packed = Color.convert(packedRect.value, ColorSpaces.interpolationSpace)
        val left = Color.red(packed)
        val top = Color.green(packed)
        val right = Color.blue(packed)
        val bottom = Color.alpha(packed)
        // Alpha goes first, then the three channels; case 0 of DispatchLambda reads them back in
        // this order, with v1 as alpha.
        return Quad(bottom, left, top, right)
    }
}
