/*
 * Creates one spring per dimension of the threshold vector, each stopping at that dimension's
 * threshold, and get returns the spring for an index.
 */
package app.adapter

import androidx.compose.animation.core.FloatSpringSpec
import app.animation.functions.FloatAnim
import app.animation.functions.SpecFloatAnim
import app.animation.functions.AnimVector
import app.animation.functions.VectorAnims

/** Springs for each dimension, stopping within that dimension's visibility threshold. */
class SpringAnimations(private val thresholds: AnimVector) : VectorAnims {
    private val springs = Array(thresholds.b()) { SpecFloatAnim(FloatSpringSpec(visibilityThreshold = thresholds.a(it))) }

    /**
     * An index outside the vector's size throws.
     */
    override fun get(index: Int): FloatAnim = springs[index]
}
