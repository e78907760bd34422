package bvh

/** A node of a bounding volume tree: its children, parent, bounds and height (0 for a leaf). */
open class TreeNode {
    @JvmField
    var left: TreeNode? = null

    @JvmField
    var right: TreeNode? = null

    @JvmField
    var parent: TreeNode? = null

    @JvmField
    var bounds: Any? = null

    @JvmField
    var height = 0
}
