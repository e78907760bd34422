package graphics

/** The density layers are drawn at. */
interface DensityScope {
    fun density(): Float
}

/** The properties of a graphics layer; mutatedFields has a bit for each changed property. */
abstract class LayerScope(@JvmField val densityScope: DensityScope) {
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
    @JvmField var alpha = 1f
    @JvmField var cameraDistance = 8f
    @JvmField var transformOrigin = 0L
    @JvmField var compositingStrategy = 0
    @JvmField var mutatedFields = 0

    abstract fun setShadowElevation(elevation: Float)
    abstract fun setShape(shape: Any?)
    abstract fun setClip(clip: Boolean)
    abstract fun setAmbientShadowColor(color: Long)
    abstract fun setSpotShadowColor(color: Long)
}

/** The layer properties a modifier sets. */
class LayerModifier(
    @JvmField val scaleX: Float,
    @JvmField val scaleY: Float,
    @JvmField val alpha: Float,
    @JvmField val cameraDistance: Float,
    @JvmField val transformOrigin: Long,
    @JvmField val shape: Any?,
    @JvmField val clip: Boolean,
    @JvmField val ambientShadowColor: Long,
    @JvmField val spotShadowColor: Long,
    @JvmField val compositingStrategy: Int,
)
