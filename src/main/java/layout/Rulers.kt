package layout

import android.graphics.Insets
import node.InsetScope
import runtime.ValueHolder

/** A line a layout can align children on; merge picks the value when two children give one. */
open class AlignmentLine(private val merger: (Int, Int) -> Int) {
    fun merge(first: Int, second: Int): Int = merger(first, second)

    companion object {
        const val UNSPECIFIED = Int.MIN_VALUE
    }
}

/** A ruler whose value a layout provides: a distance from one side. */
class Ruler(@JvmField val name: String)

/** The current and maximum rulers of one kind of inset. */
class InsetPair(@JvmField val current: Ruler, @JvmField val maximum: Ruler)

/** The insets of one kind: current and maximum, and while animating the source and target. */
class InsetValues(@JvmField val sourceRuler: Ruler, @JvmField val targetRuler: Ruler) {
    @JvmField
    var currentInsets: Insets = Insets.NONE

    @JvmField
    var maximumInsets: Insets = Insets.NONE

    @JvmField
    var sourceInsets: Insets = Insets.NONE

    @JvmField
    var targetInsets: Insets = Insets.NONE

    @JvmField
    val animating = ValueHolder(false)
}

/** The rulers of the four sides of a rectangle. */
class RectRulers(private val rulers: Array<Ruler>) {
    fun left() = rulers[0]
    fun top() = rulers[1]
    fun right() = rulers[2]
    fun bottom() = rulers[3]
}

/** The inset kinds and how their rulers are provided. */
object InsetRulers {
    @JvmField
    val all = ArrayList<InsetPair>()

    /** Provides the four side rulers of [ruler] from [insets] in a layout of the given size. */
    @JvmStatic
    fun applyRuler(scope: InsetScope, ruler: Ruler, insets: Insets, width: Int, height: Int) {
        scope.provide(Ruler(ruler.name + ".left"), insets.left)
        scope.provide(Ruler(ruler.name + ".top"), insets.top)
        scope.provide(Ruler(ruler.name + ".right"), width - insets.right)
        scope.provide(Ruler(ruler.name + ".bottom"), height - insets.bottom)
    }
}

/** An item placed by a layout at an offset. */
interface PlacedItem {
    fun placeAt(x: Int, y: Int)
}

/** The placement scope of a layout. */
class ExportsAdapter {
    companion object {
        @JvmStatic
        fun place(scope: ExportsAdapter, item: PlacedItem, x: Int, y: Int) = item.placeAt(x, y)
    }
}
