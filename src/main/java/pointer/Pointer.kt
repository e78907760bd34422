package pointer

/** A pointer event: its position and whether it is pressed. */
class PointerEvent(@JvmField val x: Float, @JvmField val y: Float, @JvmField val pressed: Boolean)

/** Handles pointer events, then tells its optional listener. */
abstract class PointerHandler {
    @JvmField
    var listener: ((PointerEvent) -> Unit)? = null

    abstract fun handle(event: PointerEvent)
}
