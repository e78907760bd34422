package graph

/** A component with the module its bindings read from. */
class ComponentHolder(@JvmField val module: Any?)
