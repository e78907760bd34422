package items

import bvh.TreeNode

/** A leaf of a bounding volume tree: one item with its bounds. */
open class LeafItem : TreeNode()
