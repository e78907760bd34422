package nodes

import java.util.TreeSet

/** A node of a layout tree, kept sorted by depth. */
interface TreeNode {
    val depth: Int
    fun isAttached(): Boolean
}

/** Orders nodes by depth, then by identity. */
class DepthComparator private constructor() : Comparator<TreeNode> {
    override fun compare(a: TreeNode, b: TreeNode): Int {
        val byDepth = a.depth.compareTo(b.depth)
        return if (byDepth != 0) byDepth else System.identityHashCode(a).compareTo(System.identityHashCode(b))
    }

    companion object {
        @JvmField
        val INSTANCE = DepthComparator()
    }
}

/** Nodes sorted by depth. */
class DepthSortedNodes(comparator: Comparator<TreeNode>) {
    private val set = TreeSet(comparator)

    fun add(node: TreeNode) {
        set.add(node)
    }

    fun remove(node: TreeNode): Boolean = set.remove(node)

    override fun toString(): String = set.toString()
}
