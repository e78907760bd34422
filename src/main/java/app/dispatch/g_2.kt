package app.dispatch

/** The fling decay of a scroller: friction (a) and the deceleration it gives at this density (b). */
class g_2(@JvmField val kind: Int) {
    @JvmField
    var a = 0f

    @JvmField
    var b = 0f
}
