package animation

/** Four floats animated together, such as a color's alpha and three channels. */
class Quad(@JvmField var v1: Float, @JvmField var v2: Float, @JvmField var v3: Float, @JvmField var v4: Float)
