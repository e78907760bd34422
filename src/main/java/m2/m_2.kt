package m2

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

/** Adds semantics properties to a modifier. */
object m_2 {
    @JvmStatic
    fun a(modifier: Modifier, properties: (SemanticsPropertyReceiver) -> Unit): Modifier = modifier.semantics(properties = properties)
}
