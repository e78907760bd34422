package app.animation.functions

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing

/** The easings of an appearing popup: a decelerates its scale, b runs its fade linearly. */
object x_2 {
    @JvmField val a: Easing = LinearOutSlowInEasing
    @JvmField val b: Easing = LinearEasing
}
