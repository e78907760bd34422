package richtext

/** A marked range of text: the marker and where it starts and ends. */
class SpanEntry(val item: Any?, val start: Int, val end: Int)

/** Marks a range as a link. */
class UrlSpanMarker(val url: String)

/** Text with its marked ranges, as a list row shows it. */
class ViewHolderBinding(val text: String, val spans: List<SpanEntry>?)

object SpanRanges {
    /** True when [lStart, lEnd) and [rStart, rEnd) overlap; an empty range counts at its edge. */
    @JvmStatic
    fun intersects(lStart: Int, lEnd: Int, rStart: Int, rEnd: Int): Boolean =
        maxOf(lStart, rStart) < minOf(lEnd, rEnd) ||
            (lStart == lEnd || rStart == rEnd) && (lStart <= rStart && rStart <= lEnd || rStart <= lStart && lStart <= rEnd)
}
