package app.bank

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The effect that scales to 1 (shown) or 0.8 (hidden). */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class ScaleEffect(animatable: Animatable<Float, AnimationVector1D>, shown: Boolean, spec: AnimationSpec<Float>, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> by (run<suspend CoroutineScope.() -> Unit> { { animatable.animateTo(if (shown) 1f else 0.8f, spec); Unit } } as Function2<CoroutineScope, Continuation<Unit>, Any?>)
