package app.animation.functions

import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec

/** A float animation spec (Compose's FloatAnimationSpec under the app's name). */
interface FloatSpec : FloatAnimationSpec

/** One float spec for each animated dimension. */
interface FloatSpecs {
    operator fun get(index: Int): FloatSpec
}

/** A spring with Compose's default damping and stiffness that stops at [visibilityThreshold]. */
class SpringFloatSpec(val visibilityThreshold: Float) : FloatSpec,
    FloatAnimationSpec by FloatSpringSpec(visibilityThreshold = visibilityThreshold)
