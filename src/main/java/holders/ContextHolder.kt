package holders

/** Holds the application context (or another instance) a factory builds from. */
class ContextHolder(@JvmField val instance: Any)
