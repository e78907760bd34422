/*
 * Turns 12 or 13 digits into a one-row EAN-13 bar grid, setting modules left to right. The first
 * digit is never drawn; it only picks L or G patterns for the next six. The last six always use R
 * patterns.
 */
package app.linearcodes

import bits.BitGrid

/** Writes EAN-13 barcodes (and UPC-A, as EAN-13 with a leading 0) one module per column. */
class LinearCodeWriter(@JvmField val kind: Int) {
    /** Encodes 12 digits (the check digit is added) or 13 digits into a one-row grid with quiet zones. */
    fun encode(contents: String, format: Int, hints: Map<*, *>?): BitGrid {
        require(contents.all { it.isDigit() }) { "Input should only contain digits" }
        // Any length other than 12 or 13, including empty, is rejected.
        val digits = when (contents.length) {
            12 -> contents + checkDigit(contents)
            13 -> {
                require(checkDigit(contents.substring(0, 12)) == contents[12].digitToInt()) { "Contents do not pass checksum" }
                contents
            }
            else -> throw IllegalArgumentException("Requested contents should be 12 or 13 digits long, but got " + contents.length)
        }
        val quiet = 9
        // 95 modules (3+42+5+42+3) plus 9 blank columns per side give 113 columns.
        val grid = BitGrid(95 + 2 * quiet, 1)
        var x = quiet
        fun put(pattern: String) {
            for (c in pattern) {
                // Every character advances x, so a '0' leaves a blank module.
                if (c == '1') grid.set(x, 0)
                x++
            }
        }
        put("101")
        val parity = PARITY[digits[0].digitToInt()]
        for (i in 1..6) {
            val d = digits[i].digitToInt()
            put(if (parity[i - 1] == 'L') L_CODES[d] else G_CODES[d])
        }
        put("01010")
        for (i in 7..12) put(R_CODES[digits[i].digitToInt()])
        put("101")
        return grid
    }

    private fun checkDigit(twelve: String): Int {
        var sum = 0
        // Weights alternate 1, 3 from the left. For 123456789012 the sum is 92, so the check digit
        // is (10-2)%10 = 8; the outer %10 turns 10 into 0.
        for (i in twelve.indices) sum += twelve[i].digitToInt() * if (i % 2 == 0) 1 else 3
        return (10 - sum % 10) % 10
    }

    private companion object {
        val L_CODES = arrayOf("0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011", "0110111", "0001011")
        val G_CODES = arrayOf("0100111", "0110011", "0011011", "0100001", "0011101", "0111001", "0000101", "0010001", "0001001", "0010111")
        val R_CODES = arrayOf("1110010", "1100110", "1101100", "1000010", "1011100", "1001110", "1010000", "1000100", "1001000", "1110100")
        val PARITY = arrayOf("LLLLLL", "LLGLGG", "LLGGLG", "LLGGGL", "LGLLGG", "LGGLLG", "LGGGLL", "LGLGLG", "LGLGGL", "LGGLGL")
    }
}
