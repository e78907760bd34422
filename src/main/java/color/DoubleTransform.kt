package color

/** A transfer function of a colour space, applied to one channel value. */
fun interface DoubleTransform {
    fun transformColor(value: Double): Double
}
