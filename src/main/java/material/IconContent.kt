package material

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** A material icon drawn from a vector, in the current content colour. */
object IconContent {
    @JvmStatic
    @Composable
    fun render(icon: ImageVector) {
        Icon(icon, contentDescription = null)
    }
}
