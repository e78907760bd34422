package drawstate

/** The transform of a draw context, with the context it belongs to. */
class ContextTransform(@JvmField val context: Any?)
