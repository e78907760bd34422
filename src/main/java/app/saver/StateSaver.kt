package app.saver

/** Where saved values go: it tells which values can be saved. */
interface SaveScope {
    fun canBeSaved(value: Any?): Boolean
}

/** Turns a value into what is saved for it. */
interface StateSaver {
    fun transform(scope: SaveScope, value: Any?): Any?
}
