package transforms

/** A 3x3 matrix, row by row. */
class Matrix3(@JvmField val values: FloatArray = FloatArray(9)) {
    override fun toString(): String = values.joinToString(" ", "Matrix3[", "]")
}

/** Supplies the matrix of a transform. */
interface TransformSource {
    fun matrix(): Matrix3?
}

/** String joining helpers. */
object TextJoin {
    /** A builder holding the first text followed by the second. */
    @JvmStatic
    fun join(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)
}
