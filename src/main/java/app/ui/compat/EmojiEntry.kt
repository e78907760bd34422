package app.ui.compat

/** One emoji of the metadata held in holder.primary; b() reads its item (id in slot 4, codepoints in slot 16). */
class EmojiEntry(@JvmField val holder: ResourceHolder, @JvmField val index: Int) {
    fun b(): EmojiTable = (holder.primary as EmojiTable).table(6, index)

    /** The codepoint at position i of this emoji. */
    fun codepointAt(i: Int): Int {
        val item = b()
        val field = item.a(16)
        val vectorStart = item.d.getInt(field + item.a) + field + item.a
        return item.d.getInt(vectorStart + 4 + i * 4)
    }
}
