package text.regex

/**
 * A sequence of the ranges of [input] that lie between the matches found by [getNextMatch].
 *
 * @param input An [CharSequence] to split.
 * @param limit Maximum number of ranges to return; 0 or less for no limit.
 * @param getNextMatch A function that returns the index and length of the next match in [input],
 * searching from the index passed as a parameter, or null if there is none.
 */
public class RegexMatchSequence(
    @JvmField public val  input:        CharSequence,
    @JvmField public val  limit:        Int,
    @JvmField public val  getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?,
    ): Sequence<IntRange> {

    /**
     * Each call returns a new iterator starting at index 0, so the sequence can be iterated more
     * than once.
     */
    override fun iterator(): Iterator<IntRange> =
        RegexMatchIterator(this)
}
