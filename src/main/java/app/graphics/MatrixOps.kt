package app.graphics

import android.graphics.Matrix

/** Operations on 4x4 matrices stored column by column in a FloatArray of 16. */
object MatrixOps {
    @JvmStatic
    fun reset(m: FloatArray) {
        for (i in 0 until 16) m[i] = if (i % 5 == 0) 1f else 0f
    }

    /** Post-multiplies a translation. */
    @JvmStatic
    fun translate(m: FloatArray, x: Float, y: Float) {
        for (row in 0 until 4) {
            m[12 + row] += m[row] * x + m[4 + row] * y
        }
    }

    /** Sets the matrix from a 3x3 platform matrix. */
    @JvmStatic
    fun setFrom(m: FloatArray, matrix: Matrix) {
        val v = FloatArray(9)
        matrix.getValues(v)
        reset(m)
        m[0] = v[Matrix.MSCALE_X]; m[4] = v[Matrix.MSKEW_X]; m[12] = v[Matrix.MTRANS_X]
        m[1] = v[Matrix.MSKEW_Y]; m[5] = v[Matrix.MSCALE_Y]; m[13] = v[Matrix.MTRANS_Y]
        m[3] = v[Matrix.MPERSP_0]; m[7] = v[Matrix.MPERSP_1]; m[15] = v[Matrix.MPERSP_2]
    }
}
