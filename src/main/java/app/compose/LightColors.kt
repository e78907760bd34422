package app.compose

import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/** Light material colours with the given primary, primary variant and secondary (the mask marks the rest as defaults). */
object LightColors {
    @JvmStatic
    fun c(mask: Int, primary: Long, primaryVariant: Long, secondary: Long): MaterialColors =
        MaterialColors(lightColors(Color(primary.toULong()), Color(primaryVariant.toULong()), Color(secondary.toULong())))
}
