package app.adapter

import androidx.compose.animation.core.FloatSpringSpec
import app.animation.functions.FloatAnim
import app.animation.functions.SpecFloatAnim
import app.animation.functions.q_2
import app.animation.functions.r_2

/** Springs for each dimension, stopping within that dimension's visibility threshold. */
class SpringAnimations(private val thresholds: q_2) : r_2 {
    private val springs = Array(thresholds.b()) { SpecFloatAnim(FloatSpringSpec(visibilityThreshold = thresholds.a(it))) }

    override fun get(index: Int): FloatAnim = springs[index]
}
