package app.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/** A text style under the name the theme code gives it; sizes come as packed text-unit longs. */
class ThemeTextStyle(@JvmField val style: TextStyle) {
    constructor(fontSize: Long, fontWeight: FontWeight?, mask: Int) : this(
        TextStyle(fontSize = unit(fontSize), fontWeight = fontWeight, fontFamily = FontFamily.Default)
    )

    companion object {
        /** Unpacks a text unit: the type in the high word (1 sp, 2 em), the float bits in the low word. */
        fun unit(packed: Long): TextUnit = when (packed ushr 32) {
            1L -> TextUnit(Float.fromBits(packed.toInt()), TextUnitType.Sp)
            2L -> TextUnit(Float.fromBits(packed.toInt()), TextUnitType.Em)
            else -> TextUnit.Unspecified
        }
    }
}
