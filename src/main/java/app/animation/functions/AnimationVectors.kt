package app.animation.functions

import androidx.compose.animation.core.FloatAnimationSpec

/** A vector of animated floats: a(i) reads, e(i, v) writes, b() is the size, c() a new vector of that size. */
abstract class AnimVector {
    abstract fun a(index: Int): Float

    abstract fun b(): Int

    abstract fun c(): AnimVector

    abstract fun e(index: Int, value: Float)
}

/** A float vector of a fixed size. */
class FloatVector(size: Int) : AnimVector() {
    private val values = FloatArray(size)

    override fun a(index: Int): Float = values[index]

    override fun b(): Int = values.size

    override fun c(): AnimVector = FloatVector(values.size)

    override fun e(index: Int, value: Float) {
        values[index] = value
    }
}

/** The animation of one float: value b and velocity c at a time, end velocity e, duration d. */
interface FloatAnim {
    fun b(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float

    fun c(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float): Float

    fun e(initialValue: Float, targetValue: Float, initialVelocity: Float): Float

    fun d(initialValue: Float, targetValue: Float, initialVelocity: Float): Long
}

/** A float animation backed by a Compose float animation spec. */
class SpecFloatAnim(private val spec: FloatAnimationSpec) : FloatAnim {
    override fun b(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float) =
        spec.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun c(playTimeNanos: Long, initialValue: Float, targetValue: Float, initialVelocity: Float) =
        spec.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun e(initialValue: Float, targetValue: Float, initialVelocity: Float) =
        spec.getEndVelocity(initialValue, targetValue, initialVelocity)

    override fun d(initialValue: Float, targetValue: Float, initialVelocity: Float) =
        spec.getDurationNanos(initialValue, targetValue, initialVelocity)
}

/** The float animation of each dimension of a vector. */
interface VectorAnims {
    operator fun get(index: Int): FloatAnim
}

/** Animates vectors: duration q, value k and velocity f at a time, end velocity g. */
interface VectorAnimSpec<V> {
    fun q(initialValue: V, targetValue: V, initialVelocity: V): Long

    fun k(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V

    fun f(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V): V

    fun g(initialValue: V, targetValue: V, initialVelocity: V): V
}
