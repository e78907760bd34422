package b0

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State

/** A float animatable, its state (c) and that state's value (b), under the names their callers give them. */
typealias d_2 = Animatable<Float, AnimationVector1D>

val d_2.c: d_2 get() = this
val d_2.b: State<Float> get() = asState()

object e_2 {
    @JvmStatic
    fun a(initialValue: Float): d_2 = Animatable(initialValue)
}
