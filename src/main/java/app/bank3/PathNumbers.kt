package app.bank3

/** Reads the numbers of path data. */
object PathNumbers {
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
