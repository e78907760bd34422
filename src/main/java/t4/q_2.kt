package t4

import android.util.SparseArray

/** A node of the emoji lookup tree: children by codepoint, and the emoji that ends here. */
class q_2(defaultChildrenSize: Int = 1) {
    private val children = SparseArray<q_2>(defaultChildrenSize)

    var data: t? = null
        private set

    fun get(codepoint: Int): q_2? = children.get(codepoint)

    /** Inserts entry along its codepoints from start to end inclusive. */
    fun a(entry: t, start: Int, end: Int) {
        val codepoint = entry.codepointAt(start)
        var node = children.get(codepoint)
        if (node == null) {
            node = q_2()
            children.put(codepoint, node)
        }
        if (end > start) node.a(entry, start + 1, end) else node.data = entry
    }
}
