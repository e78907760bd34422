package z2

import androidx.compose.ui.text.style.TextAlign

/** The text alignment of the given number (1 left, 2 right, 3 centre, 4 justify, 5 start, 6 end). */
fun k(value: Int): TextAlign = TextAlign.values().first { it.hashCode() == value }
