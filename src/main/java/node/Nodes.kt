package node

import layout.AlignmentLine
import layout.InsetValues
import layout.Ruler
import snapshot.ObservableList
import vectors.ObjectVector

/** A layout coordinator, wrapped by the coordinator of the enclosing modifier or node. */
open class Coordinator {
    @JvmField
    var wrappedBy: Coordinator? = null

    /** Alignment line positions measured at this coordinator. */
    @JvmField
    val lines = HashMap<AlignmentLine, Int>()
}

/** The alignment lines a layout reports: its measured lines, merged from its children. */
class AlignmentLines(@JvmField val owner: Any?) {
    @JvmField
    var dirty = false

    @JvmField
    val map = HashMap<AlignmentLine, Int>()

    fun linesOf(coordinator: Coordinator): Map<AlignmentLine, Int> = coordinator.lines

    fun positionOf(coordinator: Coordinator, line: AlignmentLine): Int = coordinator.lines[line] ?: AlignmentLine.UNSPECIFIED

    companion object {
        /** Records a line position, merging it with one already there. */
        @JvmStatic
        fun addLine(lines: AlignmentLines, line: AlignmentLine, position: Int, coordinator: Coordinator) {
            val existing = lines.map[line]
            lines.map[line] = if (existing == null) position else line.merge(existing, position)
        }
    }
}

/** A layout that owns alignment lines. */
interface AlignmentLinesOwner {
    fun placeOrder(): Int

    fun alignmentLines(): AlignmentLines

    fun layoutChildren()

    fun innerCoordinator(): Coordinator
}

/** The layout node a coordinate node belongs to, and its owner. */
interface LayoutNodeRef {
    val owner: UpdateOwner
}

/** The owner view of the layout tree. */
interface UpdateOwner {
    fun requestUpdate()
}

/** Coordinates of a placed layout: packed size and the position in the root. */
interface Coordinates {
    fun size(): Long

    fun localToRoot(offset: Long): Long
}

/** The node that provides the inset rulers. */
interface RulerNode {
    fun coordinates(): Coordinates

    fun layoutNode(): LayoutNodeRef
}

/** The scope inset rulers are provided in. */
abstract class InsetScope(@JvmField val node: RulerNode) {
    @JvmField
    var active = false

    @JvmField
    var offset = 9223372034707292159L

    @JvmField
    var size = 0L

    abstract fun provide(ruler: Ruler, value: Int)
}

/** Follows the window insets for the composition and lists them by ruler. */
class InsetsListener {
    @JvmField
    val observers = ArrayList<Any>()

    @JvmField
    val insets = HashMap<Any, InsetValues>()

    @JvmField
    val rectStates = ObjectVector(arrayOfNulls(0))

    @JvmField
    val rectRulers = ObservableList()
}

/** What a traversal does after visiting a node. */
enum class TraversalDecision { ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal }

/** Visits the descendants of traversable nodes. */
object Traversal {
    @JvmStatic
    fun visitDescendants(node: Any?, visitor: (Any?) -> Any?) {
        visitAll(node, visitor)
    }

    private fun visitAll(node: Any?, visitor: (Any?) -> Any?): Boolean {
        val tracked = node as? traversal.TrackedNode ?: return true
        var child = tracked.child
        while (child != null) {
            val decision = visitor(child)
            if (decision == TraversalDecision.CancelTraversal) return false
            if (decision != TraversalDecision.SkipSubtreeAndContinueTraversal && !visitAll(child, visitor)) return false
            child = child.sibling
        }
        return true
    }
}
