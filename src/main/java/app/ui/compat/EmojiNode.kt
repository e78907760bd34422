package app.ui.compat

import android.util.SparseArray

/** A node of the emoji lookup tree: children by codepoint, and the emoji that ends here. */
class EmojiNode(defaultChildrenSize: Int = 1) {
    private val children = SparseArray<EmojiNode>(defaultChildrenSize)

    var data: EmojiEntry? = null
        private set

    fun get(codepoint: Int): EmojiNode? = children.get(codepoint)

    /** Inserts entry along its codepoints from start to end inclusive. */
    fun a(entry: EmojiEntry, start: Int, end: Int) {
        val codepoint = entry.codepointAt(start)
        var node = children.get(codepoint)
        if (node == null) {
            node = EmojiNode()
            children.put(codepoint, node)
        }
        if (end > start) node.a(entry, start + 1, end) else node.data = entry
    }
}
