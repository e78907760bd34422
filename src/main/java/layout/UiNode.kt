package layout

import modifier.ChainNode
import vectors.ObjectVector

/** Where a layout node is in its measure and layout pass. */
enum class LayoutState { Measuring, LookaheadMeasuring, LayingOut, LookaheadLayingOut, Idle }

/** A chain node that hands its kinds to the nodes it delegates to. */
open class DelegatingNode : ChainNode() {
    @JvmField
    var delegate: ChainNode? = null
}

/** A chain node told where its layout was placed. */
interface PositionAwareNode {
    fun onPositioned(coordinates: Any?)
}

/** The head of a node's modifier chain. */
class NodeChain(@JvmField var head: ChainNode)

/** The measure and layout state of a node. */
class LayoutDelegate {
    @JvmField
    var layoutState = LayoutState.Idle

    @JvmField
    var measurePending = false

    @JvmField
    var layoutPending = false
}

/** A node of the layout tree, with its modifier chain and its children. */
class UiNode {
    @JvmField
    var attachLevel = 0

    @JvmField
    val layoutDelegate = LayoutDelegate()

    @JvmField
    var deactivated = false

    @JvmField
    var placed = false

    @JvmField
    var needsPositionDispatch = false

    @JvmField
    val nodes = NodeChain(ChainNode())

    /** The coordinates the node was placed at. */
    @JvmField
    var coordinates: Any? = null

    private val childNodes = ObjectVector(arrayOfNulls(16))

    fun measurePending() = layoutDelegate.measurePending

    fun layoutPending() = layoutDelegate.layoutPending

    fun isPlaced() = placed

    fun children(): ObjectVector = childNodes

    fun addChild(child: UiNode) {
        childNodes.add(child)
    }
}

/** Helpers over node kinds. */
object NodeKinds {
    /** The coordinates of the node holding [node] for the given kind; fails for a detached node. */
    @JvmStatic
    fun requireCoordinator(node: Any, kind: Int): Any {
        val owner = owners[node] ?: throw IllegalStateException("Node of kind $kind is not attached")
        return owner.coordinates ?: throw IllegalStateException("Node of kind $kind is not placed")
    }

    /** Takes the last node off the stack, or null when it is empty or missing. */
    @JvmStatic
    fun pop(stack: ObjectVector?): ChainNode? =
        if (stack == null || stack.isEmpty()) null else stack.removeLast() as ChainNode?

    private val owners = java.util.WeakHashMap<Any, UiNode>()

    /** Records the layout node that holds a chain node. */
    @JvmStatic
    fun attach(node: Any, owner: UiNode) {
        owners[node] = owner
    }
}
