/*
 * Forwards arguments to Material's Scaffold. Each colour long becomes a Color from its unsigned
 * bits, the drawer elevation a Dp, and the position int a FabPosition through fabPosition. Both a
 * and b pass false for a docked fab, so the fab never sits inside the bottom bar. Lambdas arrive
 * as plain Function types and are cast to composable types, which is why unchecked casts are
 * suppressed.
 */
@file:Suppress("UNCHECKED_CAST")

package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * The material Scaffold (b: with content insets) under the name its restart lambdas give it; colours come
 * as packed longs, the fab position as its int value, and no drawer content is given.
 */
object ScaffoldCalls {
    /**
     * Arguments follow Scaffold's parameter order: drawerBackground, drawerContent and drawerScrim
     * become the drawer colours, background and content the scaffold's own colours, and
     * gesturesEnabled the drawer gestures flag.
     */
    @JvmStatic
    @Composable
    fun a(
        modifier: Modifier, state: ScaffoldState, topBar: Function2<Composer, Int, *>, bottomBar: Function2<Composer, Int, *>,
        snackbarHost: Function3<SnackbarHostState, Composer, Int, *>, fab: Function2<Composer, Int, *>, position: Int,
        gesturesEnabled: Boolean, drawerShape: Shape, drawerElevation: Float, drawerBackground: Long, drawerContent: Long,
        drawerScrim: Long, background: Long, content: Long, body: Function3<PaddingValues, Composer, Int, *>
    ) = Scaffold(
        modifier, state, topBar as @Composable () -> Unit, bottomBar as @Composable () -> Unit,
        snackbarHost as @Composable (SnackbarHostState) -> Unit, fab as @Composable () -> Unit, fabPosition(position), false, null,
        gesturesEnabled, drawerShape, Dp(drawerElevation), Color(drawerBackground.toULong()), Color(drawerContent.toULong()),
        Color(drawerScrim.toULong()), Color(background.toULong()), Color(content.toULong()),
        body as @Composable (PaddingValues) -> Unit
    )

    /**
     * Matches a except that insets come first and go to the Scaffold overload taking window
     * insets; a position that fits no FabPosition makes first() throw NoSuchElementException.
     */
    @JvmStatic
    @Composable
    fun b(
        insets: WindowInsets, modifier: Modifier, state: ScaffoldState, topBar: Function2<Composer, Int, *>,
        bottomBar: Function2<Composer, Int, *>, snackbarHost: Function3<SnackbarHostState, Composer, Int, *>,
        fab: Function2<Composer, Int, *>, position: Int, gesturesEnabled: Boolean, drawerShape: Shape, drawerElevation: Float,
        drawerBackground: Long, drawerContent: Long, drawerScrim: Long, background: Long, content: Long,
        body: Function3<PaddingValues, Composer, Int, *>
    ) = Scaffold(
        insets, modifier, state, topBar as @Composable () -> Unit, bottomBar as @Composable () -> Unit,
        snackbarHost as @Composable (SnackbarHostState) -> Unit, fab as @Composable () -> Unit, fabPosition(position), false, null,
        gesturesEnabled, drawerShape, Dp(drawerElevation), Color(drawerBackground.toULong()), Color(drawerContent.toULong()),
        Color(drawerScrim.toULong()), Color(background.toULong()), Color(content.toULong()),
        body as @Composable (PaddingValues) -> Unit
    )

    /** The fab position whose packed int value is given (a value class hashes as its value). */
    internal fun fabPosition(value: Int): FabPosition =
        listOf(FabPosition.Start, FabPosition.Center, FabPosition.End).first { it.hashCode() == value }
}
