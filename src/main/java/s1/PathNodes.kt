package s1

import androidx.compose.ui.graphics.vector.PathNode

/** The served Compose path commands under the short names the path parser uses. */
typealias h_2 = PathNode.ArcTo
typealias j_2 = PathNode.CurveTo
typealias k = PathNode.HorizontalTo
typealias l_2 = PathNode.LineTo
typealias m_2 = PathNode.MoveTo
typealias n_2 = PathNode.QuadTo
typealias o_2 = PathNode.ReflectiveCurveTo
typealias p_2 = PathNode.ReflectiveQuadTo
typealias z_2 = PathNode.VerticalTo
typealias q_2 = PathNode.RelativeArcTo
typealias r_2 = PathNode.RelativeCurveTo
typealias s_2 = PathNode.RelativeHorizontalTo
typealias t = PathNode.RelativeLineTo
typealias u_2 = PathNode.RelativeMoveTo
typealias v_2 = PathNode.RelativeQuadTo
typealias w_2 = PathNode.RelativeReflectiveCurveTo
typealias x_2 = PathNode.RelativeReflectiveQuadTo
typealias y_2 = PathNode.RelativeVerticalTo

/** The close command. */
object i_2 {
    @JvmField
    val c: PathNode = PathNode.Close
}

/** Reads the numbers of path data. */
object b_2 {
    /**
     * Parses the number starting at [start] (before [end]): an optional sign, digits with an
     * optional point, and an optional exponent. The result packs the index after the number in
     * the upper 32 bits and the float's bits in the lower 32; the float is NaN when no number
     * starts there. For example "12.5e1 3" from 0 gives index 6 and 125.0.
     */
    @JvmStatic
    fun c(s: String, start: Int, end: Int): Long {
        var i = start
        if (i < end && (s[i] == '-' || s[i] == '+')) i++
        var digits = 0
        while (i < end && s[i].isDigit()) { i++; digits++ }
        if (i < end && s[i] == '.') {
            i++
            while (i < end && s[i].isDigit()) { i++; digits++ }
        }
        if (digits > 0 && i < end && (s[i] == 'e' || s[i] == 'E')) {
            var j = i + 1
            if (j < end && (s[j] == '-' || s[j] == '+')) j++
            if (j < end && s[j].isDigit()) {
                while (j < end && s[j].isDigit()) j++
                i = j
            }
        }
        val value = if (digits == 0) Float.NaN else s.substring(start, i).toFloat()
        return (i.toLong() shl 32) or (java.lang.Float.floatToRawIntBits(value).toLong() and 0xffffffffL)
    }
}
