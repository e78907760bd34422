package material

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/** A material text; colour 0 is the current content colour and a null alignment the default. */
object TextContent {
    @JvmStatic
    @Composable
    fun render(text: String, modifier: Modifier?, color: Long, textAlign: Any?) {
        Text(text, modifier ?: Modifier, color = if (color == 0L) Color.Unspecified else Color(color.toULong()), textAlign = textAlign as TextAlign?)
    }
}
