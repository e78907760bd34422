package form

/** A scroll view that can be flung by a velocity, stopped, and asked for its scroll factor. */
interface TransactionFormBindingBase {
    fun startFling(velocity: Float): Boolean
    fun stopFling()
    fun scrollFactor(): Float
}
