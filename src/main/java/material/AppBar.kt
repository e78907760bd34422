/*
 * Draws a Compose material top app bar from arguments Java can pass. Colours arrive as packed Long
 * values, and a missing modifier or missing actions become empty defaults. The title is always the
 * shared header composable.
 */
package material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.bank.ComposableLambdas

/** The delete screen's material top app bar, titled by its header; 0 content colour or elevation is the default. */
object AppBar {
    @JvmStatic
    @Composable
    fun render(modifier: Modifier?, navigationIcon: Function2<Composer, Int, Any?>?, actions: (@Composable RowScope.() -> Unit)?, backgroundColor: Long, contentColor: Long, elevation: Float) {
        // The Long carries Compose's packed colour bits, so toULong rebuilds the same Color rather
        // than reading an ARGB int.
        val background = Color(backgroundColor.toULong())
        // A null navigationIcon stays null so the bar leaves out the icon slot; the title and icon
        // are invoked with the current composer and changed flags 0.
        TopAppBar(
            title = { ComposableLambdas.headerComposable.invoke(currentComposer, 0) },
            modifier = modifier ?: Modifier,
            navigationIcon = navigationIcon?.let { icon -> { icon.invoke(currentComposer, 0) } },
            actions = actions ?: {},
            backgroundColor = background,
            contentColor = if (contentColor == 0L) contentColorFor(background) else Color(contentColor.toULong()),
            elevation = if (elevation == 0f) AppBarDefaults.TopAppBarElevation else elevation.dp
        )
    }
}
