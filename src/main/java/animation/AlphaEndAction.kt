package animation

/** Runs when an alpha fade has ended. */
fun interface AlphaEndAction {
    fun onEnd()
}
