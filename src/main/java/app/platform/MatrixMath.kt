package app.platform

import android.view.View

/** Multiplies 4x4 matrices stored column by column in FloatArrays of 16. */
object MatrixMath {
    /** Sets target to other x target. */
    @JvmStatic
    fun preTransform(target: FloatArray, other: FloatArray) {
        val result = FloatArray(16)
        for (col in 0 until 4) {
            for (row in 0 until 4) {
                var sum = 0f
                for (k in 0 until 4) sum += other[k * 4 + row] * target[col * 4 + k]
                result[col * 4 + row] = sum
            }
        }
        result.copyInto(target)
    }
}

/** Computes the matrix that maps a view's points to window coordinates. */
interface WindowMatrixCalculator {
    fun mapPointsFromView(transformationMatrix: View, pts: FloatArray)
}
