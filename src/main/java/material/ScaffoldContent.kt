/*
 * Java-callable wrapper around Material's Scaffold. It turns nullable slots into empty or default
 * content. It turns 0 colours and 0 elevation into the theme's defaults, and unpacks each non-zero
 * Long as a packed Compose colour.
 */
package material

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.DrawerDefaults
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The material scaffold with every slot; null slots, 0 colours and 0 elevation are the defaults. */
object ScaffoldContent {
    /**
     * 0L picks the default; any other value's bits are read as Color's packed ULong, so a colour
     * whose packed value is exactly 0 always yields the default instead.
     */
    private fun Long.color(default: Color) = if (this == 0L) default else Color(toULong())

    @JvmStatic
    @Composable
    fun render(
        modifier: Modifier?, scaffoldState: ScaffoldState, topBar: (@Composable () -> Unit)?, bottomBar: (@Composable () -> Unit)?,
        snackbarHost: (@Composable (SnackbarHostState) -> Unit)?, floatingActionButton: (@Composable () -> Unit)?, centerFab: Boolean,
        isFloatingActionButtonDocked: Boolean, drawerContent: (@Composable ColumnScope.() -> Unit)?, drawerElevation: Float,
        drawerBackgroundColor: Long, drawerContentColor: Long, drawerScrimColor: Long, backgroundColor: Long, contentColor: Long,
        content: @Composable (PaddingValues) -> Unit
    ) {
        // Resolved before the call because the drawer content colour's default is derived from it
        // through contentColorFor.
        val drawerBackground = drawerBackgroundColor.color(DrawerDefaults.backgroundColor)
        // Resolved first for the same reason: the default content colour is
        // contentColorFor(background).
        val background = backgroundColor.color(MaterialTheme.colors.background)
        // Null top bar, bottom bar and button become empty slots, and a null snackbar host shows
        // the scaffold state's snackbars. drawerContent stays null, which Scaffold takes as no
        // drawer. Elevation 0f gives DrawerDefaults.Elevation, and any other value is in dp, e.g.
        // 12f gives 12.dp.
        Scaffold(
            modifier = modifier ?: Modifier,
            scaffoldState = scaffoldState,
            topBar = topBar ?: {},
            bottomBar = bottomBar ?: {},
            snackbarHost = snackbarHost ?: { SnackbarHost(it) },
            floatingActionButton = floatingActionButton ?: {},
            floatingActionButtonPosition = if (centerFab) FabPosition.Center else FabPosition.End,
            isFloatingActionButtonDocked = isFloatingActionButtonDocked,
            drawerContent = drawerContent,
            drawerElevation = if (drawerElevation == 0f) DrawerDefaults.Elevation else drawerElevation.dp,
            drawerBackgroundColor = drawerBackground,
            drawerContentColor = drawerContentColor.color(contentColorFor(drawerBackground)),
            drawerScrimColor = drawerScrimColor.color(DrawerDefaults.scrimColor),
            backgroundColor = background,
            contentColor = contentColor.color(contentColorFor(background)),
            content = content
        )
    }
}
