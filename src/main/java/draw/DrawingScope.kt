package draw

import drawing.DrawContext

/** A scope that draws into a draw context. */
interface DrawingScope {
    fun context(): DrawContext
}
