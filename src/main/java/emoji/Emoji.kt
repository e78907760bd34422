package emoji

import android.text.Spannable
import android.text.SpannableStringBuilder

/** What is known about one emoji: its id and its flags (bit 4: shown without a span). */
class EmojiMetadata(@JvmField val id: Int, @JvmField val flags: Int)

/** Marks the range of one emoji with its metadata. */
class EmojiSpan(@JvmField val metadata: EmojiMetadata)

/** A copy of text that spans can be set on. */
class ModifiableSpannable(text: CharSequence) : SpannableStringBuilder(text)

/** Told of each emoji found in a text; [getResult] gives the text with the spans set. */
interface SpanCallback {
    fun applySpan(text: CharSequence, s: Int, e: Int, flagSpan: EmojiMetadata): Boolean

    fun getResult(): Any?
}
