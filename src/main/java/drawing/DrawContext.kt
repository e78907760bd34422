package drawing

import android.graphics.Canvas

/** Where a draw pass draws: its canvas, size, transform and current layer. */
class DrawContext(private var canvas: Canvas, private var size: Long) {
    @JvmField
    var currentLayer: Any? = null

    @JvmField
    var transform: Any? = null

    fun canvas(): Canvas = canvas

    fun size(): Long = size

    fun setSize(size: Long) {
        this.size = size
    }
}
