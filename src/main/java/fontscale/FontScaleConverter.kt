package fontscale

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as Converter

/** Maps between sp and dp with a non-linear font scale, handing on to the served converter. */
data class FontScaleConverter(val converter: Converter) {
    fun toSp(dp: Float): Float = converter.convertDpToSp(dp)

    fun toDp(sp: Float): Float = converter.convertSpToDp(sp)
}
