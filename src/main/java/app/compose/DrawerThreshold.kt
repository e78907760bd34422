@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import androidx.compose.material.DrawerState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The drawer's fling velocity threshold. */
object DrawerThreshold {
    val b: Dp = 400.dp
}

/** The density the drawer was laid out with; set by the drawer before any drag. */
fun DrawerState.source(): Density = density ?: throw IllegalArgumentException("The density on DrawerState ($this) was not set. Did you use DrawerState with the Drawer composable?")

fun Density.combine(value: Dp): Float = value.toPx()
