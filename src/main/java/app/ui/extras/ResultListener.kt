package app.ui.extras

/** Receives the result of a load. */
interface ResultListener {
    fun onResult(result: Any?)
}
