package app.dispatch

/** The fling decay of a scroller: friction (a) and the deceleration it gives at this density (b). */
class FlingDecay(@JvmField val kind: Int) {
    @JvmField
    var a = 0f

    @JvmField
    var b = 0f
}
