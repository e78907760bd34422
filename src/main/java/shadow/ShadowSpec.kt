package shadow

/** A shadow: elevation, shape and the ambient and spot colors. */
class ShadowSpec(
    @JvmField val elevation: Float,
    @JvmField val shape: Any?,
    @JvmField val ambientColor: Long,
    @JvmField val spotColor: Long,
)
