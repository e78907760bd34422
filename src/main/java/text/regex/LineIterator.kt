/*
 * Splits a character sequence lazily into lines, treating \n, \r and \r\n as separators and
 * dropping them from each line. hasNext scans ahead once and caches the next line's bounds. next
 * consumes those bounds and moves past the separator. Repeated hasNext calls don't rescan.
 */
package text.regex

/**
 * An [Iterator] that iterates through the lines of the original [Char] sequence.
 *
 * @param string The [CharSequence] to split into lines.
 */
public class LineIterator(public val string: CharSequence) : Iterator<String> {

    // 0 => next search needed, 1 => next line found, 2 => done, end.
    private var state = 0

    /**
     * Index where the next line begins.
     */
    private var nextStart   = 0

    private var nextEnd     = 0

    /**
     * A value of -1 means the last line reached the end of the text, so the next search ends
     * iteration.
     */
    private var nextSepLen  = 0

    override fun hasNext(): Boolean {
        if (state == 0) {
            if (nextSepLen < 0) {
                state = 2
                return false
            }

            var start   = nextStart
            var end     = string.length
            var sepLen  = -1

            // With no separator the line runs to the end, so empty input yields one "" and "a\n"
            // yields "a" then "".
            for (i in start until end) {
                when (string[i]) {
                    '\n' -> {
                        end = i
                        sepLen  = 1
                        break
                    }
                    '\r' -> {
                        end = i
                        // \r\n counts as one two-character separator, so "a\r\nb" yields "a" and
                        // "b" with no empty line between.
                        sepLen = if (i + 1 < string.length && string[i + 1] == '\n') 2 else 1
                        break
                    }
                    else -> continue
                }
            }
            state = 1
            nextSepLen = sepLen
            nextEnd = end
        }
        return state == 1
    }

    override fun next(): String {
        if (!hasNext())
            throw NoSuchElementException()

        state = 0
        val stub = string.substring(startIndex = nextStart, endIndex = nextEnd)
        nextStart = nextEnd + nextSepLen
        return stub
    }
}
