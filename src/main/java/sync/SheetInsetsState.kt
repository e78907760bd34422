package sync

/**
 * How a bottom sheet follows the window insets. The fields keep the sheet's short names: x top
 * inset, w bottom inset, n bottom gesture inset; p, q, r pad the bottom, left and right with the
 * insets; t, u, v set the left, right and top margins from them.
 */
class SheetBehavior {
    @JvmField var x = 0
    @JvmField var w = 0
    @JvmField var n = 0
    @JvmField var p = false
    @JvmField var q = false
    @JvmField var r = false
    @JvmField var t = false
    @JvmField var u = false
    @JvmField var v = false

    /** The height the sheet peeks at: the base peek height plus the bottom insets. */
    @JvmField var peekHeight = 0
    @JvmField var basePeekHeight = 0

    fun updatePeekHeight() {
        peekHeight = basePeekHeight + (if (p) w else 0) + n
    }
}

/** A bottom sheet's inset behaviour, and whether it adds the gesture insets. */
class SheetInsetsState(@JvmField val behavior: SheetBehavior, @JvmField val handleGestureInsets: Boolean)
