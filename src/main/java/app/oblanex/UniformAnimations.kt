package app.oblanex

import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import app.animation.functions.FloatAnim
import app.animation.functions.SpecFloatAnim
import app.animation.functions.VectorAnims

/**
 * Per-dimension animations told apart by kind: kind 2 uses one default spring for every dimension,
 * kind 6 the float spec [source] for every dimension.
 */
class UniformAnimations(@JvmField val source: Any?, @JvmField val kind: Int) : VectorAnims {
    constructor(kind: Int) : this(null, kind)

    private val spring = SpecFloatAnim(if (kind == 6) source as FloatAnimationSpec else FloatSpringSpec())

    override fun get(index: Int): FloatAnim = spring
}
