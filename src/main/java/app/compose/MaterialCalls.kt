/*
 * Colours are read as the unsigned bits of a Color and sizes wrapped as Dp before each call.
 * surface and topAppBar forward straight to Surface and TopAppBar. scaffoldLayout measures the
 * scaffold's five slots with SubcomposeLayout, works out the fab and snackbar offsets from those
 * sizes and the window insets, then hands the placeables and offsets to DrawItemsAction for
 * placement.
 */
@file:JvmName("MaterialCalls")
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.material.FabPlacement
import androidx.compose.material.FabPosition
import androidx.compose.material.LocalFabPlacement
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

// Material composables whose JVM names Java cannot write, with colours as packed longs and sizes in dp floats.

@Composable
fun surface(
    modifier: Modifier = Modifier, shape: Shape? = RectangleShape, color: Long, contentColor: Long,
    border: BorderStroke? = null, elevation: Float = 0f, content: Function2<Composer, Int, *>
) = Surface(
    modifier, shape ?: RectangleShape, Color(color.toULong()), Color(contentColor.toULong()), border, Dp(elevation),
    content as @Composable () -> Unit
)

/**
 * The third TopAppBar argument, the navigation icon, is passed as null, so the bar shows only
 * title and actions.
 */
@Composable
fun topAppBar(
    modifier: Modifier, title: Function2<Composer, Int, *>, actions: Function3<RowScope, Composer, Int, *>,
    backgroundColor: Long, contentColor: Long, elevation: Float
) = TopAppBar(
    title as @Composable () -> Unit, modifier, null, actions as @Composable RowScope.() -> Unit,
    Color(backgroundColor.toULong()), Color(contentColor.toULong()), Dp(elevation)
)

/**
 * Keys for subcompose; each slot is composed under its own key, so the five slots keep separate
 * composition state.
 */
private enum class ScaffoldSlot { TopBar, MainContent, Snackbar, Fab, BottomBar }

/** The scaffold's body: bars, snackbar, fab and content measured in slots and placed by DrawItemsAction. */
@Composable
fun scaffoldLayout(
    position: Int, topBar: Function2<Composer, Int, *>, content: Function3<PaddingValues, Composer, Int, *>,
    snackbarHost: Function3<SnackbarHostState, Composer, Int, *>, state: ScaffoldState, fab: Function2<Composer, Int, *>,
    insets: WindowInsets, bottomBar: Function2<Composer, Int, *>
) {
    // Converted before measuring; an int matching none of the three positions makes fabPosition
    // throw.
    val fabPosition = ScaffoldCalls.fabPosition(position)
    SubcomposeLayout { constraints ->
        val layoutWidth = constraints.maxWidth
        val layoutHeight = constraints.maxHeight
        // Keeps the max size but lets a slot be smaller than the layout; the top bar, bottom bar
        // and body measure with these.
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val leftInset = insets.getLeft(this, layoutDirection)
        val rightInset = insets.getRight(this, layoutDirection)
        val bottomInset = insets.getBottom(this)
        // Shrinks the loose max size by the side and bottom insets, so the snackbar and fab stay
        // clear of them. Example: max width 1080 with left and right insets of 40 each gives 1000.
        val inset = loose.offset(-leftInset - rightInset, -bottomInset)

        val topPlaceables = subcompose(ScaffoldSlot.TopBar, topBar as @Composable () -> Unit).map { it.measure(loose) }
        // Tallest top bar placeable, or 0 without one; the body later gets the layout height less
        // this.
        val topHeight = topPlaceables.maxOfOrNull { it.height } ?: 0
        val snackbarPlaceables = subcompose(ScaffoldSlot.Snackbar) {
            (snackbarHost as @Composable (SnackbarHostState) -> Unit)(state.snackbarHostState)
        }.map { it.measure(inset) }
        val snackbarHeight = snackbarPlaceables.maxOfOrNull { it.height } ?: 0
        // Zero-width or zero-height placeables are dropped, so an empty fab slot leaves
        // fabPlacement null.
        val fabPlaceables = subcompose(ScaffoldSlot.Fab, fab as @Composable () -> Unit)
            .map { it.measure(inset) }.filter { it.width != 0 && it.height != 0 }
        // Gap between the fab and the layout edge or bottom bar, in pixels for the current
        // density.
        val spacing = 16.dp.roundToPx()
        val fabPlacement = if (fabPlaceables.isEmpty()) null else {
            val fabWidth = fabPlaceables.maxOf { it.width }
            val ltr = layoutDirection == LayoutDirection.Ltr
            // Left edge of the fab, mirrored for right-to-left. Example: width 1080, fab 140,
            // spacing 42, End in left-to-right gives 1080 - 42 - 140 = 898; Center gives (1080 -
            // 140) / 2 = 470.
            val left = when (fabPosition) {
                FabPosition.Start -> if (ltr) spacing else layoutWidth - spacing - fabWidth
                FabPosition.End -> if (ltr) layoutWidth - spacing - fabWidth else spacing
                else -> (layoutWidth - fabWidth) / 2
            }
            // The first argument false marks the fab as not docked in the bottom bar.
            FabPlacement(false, left, fabWidth, fabPlaceables.maxOf { it.height })
        }
        // Composed after the fab is measured, since the bottom bar reads the fab placement through
        // LocalFabPlacement.
        val bottomPlaceables = subcompose(ScaffoldSlot.BottomBar) {
            CompositionLocalProvider(LocalFabPlacement provides fabPlacement, bottomBar as @Composable () -> Unit)
        }.map { it.measure(loose) }
        // Null rather than 0 when there is no bottom bar; later steps use the null to fall back to
        // the bottom inset.
        val bottomHeight = bottomPlaceables.maxOfOrNull { it.height }
        val fabOffset = fabPlacement?.let {
            // Distance from the layout bottom to the fab's top. Example: bottom bar 150, fab 140,
            // spacing 42 gives 332; with no bar and a bottom inset of 60 it is 140 + 42 + 60 =
            // 242.
            if (bottomHeight == null) it.height + spacing + bottomInset else bottomHeight + it.height + spacing
        }
        // The snackbar sits above the fab if there is one, else above the bottom bar, else above
        // the bottom inset; 0 when the snackbar slot measures empty.
        val snackbarOffset = if (snackbarHeight != 0) snackbarHeight + (fabOffset ?: bottomHeight ?: bottomInset) else 0

        // Composed after the bars, whose sizes its padding depends on, and measured with the
        // layout height less the top bar height.
        val bodyPlaceables = subcompose(ScaffoldSlot.MainContent) {
            val padding = insets.asPaddingValues(this@SubcomposeLayout)
            // Side insets always pad the body; the top inset only when there is no top bar, and
            // the bottom inset only when there is no bottom bar, whose height is the bottom
            // padding instead.
            val inner = PaddingValues(
                start = padding.calculateStartPadding(layoutDirection),
                top = if (topPlaceables.isEmpty()) padding.calculateTopPadding() else 0.dp,
                end = padding.calculateEndPadding(layoutDirection),
                bottom = if (bottomHeight == null) padding.calculateBottomPadding() else bottomHeight.toDp()
            )
            (content as @Composable (PaddingValues) -> Unit)(inner)
        }.map { it.measure(loose.copy(maxHeight = layoutHeight - topHeight)) }

        // The placeables are copied into new ArrayLists and passed with all computed heights and
        // offsets.
        val place = DrawItemsAction(
            ArrayList(bodyPlaceables), ArrayList(topPlaceables), ArrayList(snackbarPlaceables), ArrayList(bottomPlaceables),
            ArrayList(fabPlaceables), topHeight, layoutHeight, snackbarOffset, bottomHeight, fabPlacement, fabOffset
        )
        // The scaffold always takes the full max width and height of its constraints.
        layout(layoutWidth, layoutHeight, placementBlock = place as Placeable.PlacementScope.() -> Unit)
    }
}
