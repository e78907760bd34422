package modifier

/** A node of a modifier chain: the kinds it handles, those of its chain from here on, the next. */
open class ChainNode {
    @JvmField
    var kindSet = 0

    @JvmField
    var aggregateKindSet = 0

    @JvmField
    var child: ChainNode? = null
}
