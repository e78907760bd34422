package traversal

/** A node of the traversal: whether it is attached, its first child and next sibling, its source. */
class TrackedNode(@JvmField val node: Attachable) {
    @JvmField
    var child: TrackedNode? = null

    @JvmField
    var sibling: TrackedNode? = null

    @JvmField
    var source: Any? = null
}

/** Something that is attached to the tree or not. */
class Attachable {
    @JvmField
    var attached = false
}
