package f1

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The empty modifier and the top-start alignment under the names their callers give them. */
object l_2 {
    @JvmField val a: Modifier = Modifier
}

object c_2 {
    @JvmField val a: Alignment = Alignment.TopStart
}
