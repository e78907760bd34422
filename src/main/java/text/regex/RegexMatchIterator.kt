/*
 * Produces the index ranges between successive matches of the sequence's getNextMatch, ending with
 * the tail after the last match. Each range is computed lazily when hasNext or next finds state
 * -1. next returns the range and resets state, so the following call computes again. start marks
 * where the current piece begins and nextSearch where matching resumes; nextSearch goes negative
 * once the tail is out.
 */
package text.regex

/**
 * An [Iterator] over the ranges of the [input] character sequence that lie between
 * the matches found by its getNextMatch function.
 */
public class RegexMatchIterator(
    @JvmField val input: RegexMatchSequence,
) : Iterator<IntRange> {

    // -1 => unknown / not started, 0 => done, 1 => has next
    private var state = -1

    // Stored result
    private var nextRange: IntRange? = null

    private var start       = 0.coerceIn(0, input.input.length)
    private var nextSearch  = start
    private var count       = 0

    private fun computeNext() {
        if (nextSearch < 0) {
            state = 0
            nextRange = null
            return
        }

        val limit = input.limit
        // With limit 2 and comma matches on "a,b,c", the first call gives 0..0 and the second the
        // whole rest, 2..4. count only grows when limit is positive.
        if ((limit > 0 && ++count >= limit) || (nextSearch > input.input.length)) {
            nextRange = (start..input.input.lastIndex)
            nextSearch = -1
        }
        else {
            val match = input.getNextMatch(input.input, nextSearch)
            if (match == null) {
                nextRange = (start..input.input.lastIndex)
                nextSearch = -1
            }
            else {
                val (index, length) = match
                // Adjacent matches produce empty ranges.
                nextRange = (start until index)
                start = index + length
                // After an empty match the search moves one index on, so the same match is not
                // found again, while start stays put and no characters are dropped.
                nextSearch = start + (if (length == 0) 1 else 0)
            }
        }

        state = 1
    }

    override fun hasNext(): Boolean {
        if (state == -1)
            computeNext()
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1)
            computeNext()
        if (state == 0)
            throw NoSuchElementException()
        val result = nextRange as IntRange
        nextRange = null
        state = -1
        return result
    }
}
