/*
 * Java-callable wrapper around Material's Snackbar for one SnackbarData, where each 0 argument
 * selects a default and other Longs are packed colours.
 */
package material

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The material snackbar of the given data; 0 colours and elevation are the defaults. */
object SnackbarContent {
    @JvmStatic
    @Composable
    fun render(data: SnackbarData, modifier: Modifier?, backgroundColor: Long, contentColor: Long, actionColor: Long, elevation: Float) {
        // Content defaults to the theme's surface colour, and the other colours default to
        // SnackbarDefaults. Elevation 0f gives 6.dp; for example 4f gives 4.dp.
        Snackbar(
            data,
            modifier ?: Modifier,
            backgroundColor = if (backgroundColor == 0L) SnackbarDefaults.backgroundColor else Color(backgroundColor.toULong()),
            contentColor = if (contentColor == 0L) MaterialTheme.colors.surface else Color(contentColor.toULong()),
            actionColor = if (actionColor == 0L) SnackbarDefaults.primaryActionColor else Color(actionColor.toULong()),
            elevation = if (elevation == 0f) 6.dp else elevation.dp
        )
    }
}
