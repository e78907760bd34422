package app.bank

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The effect that animates to 1 (shown) or 0 (hidden), then calls onFinished. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class VisibilityEffect(animatable: Animatable<Float, AnimationVector1D>, shown: Boolean, spec: AnimationSpec<Float>, onFinished: () -> Unit, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> by (run<suspend CoroutineScope.() -> Unit> { { animatable.animateTo(if (shown) 1f else 0f, spec); onFinished() } } as Function2<CoroutineScope, Continuation<Unit>, Any?>)
