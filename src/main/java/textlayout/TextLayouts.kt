package textlayout

import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** Text styles resolved for a layout direction, and text laid out as a paragraph. */
object TextLayouts {
    @JvmStatic
    fun resolve(style: TextStyle, direction: LayoutDirection): TextStyle = resolveDefaults(style, direction)

    /** Lays out text in the packed constraints, with at most maxLines lines. */
    @JvmStatic
    fun layout(text: String, style: TextStyle, constraints: Long, density: Density, resolver: FontFamily.Resolver, maxLines: Int): Paragraph =
        Paragraph(text = text, style = style, constraints = Constraints(constraints), density = density, fontFamilyResolver = resolver, maxLines = maxLines)
}
