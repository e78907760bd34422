package modules

/** A module that holds one instance, such as the application context. */
class InstanceHolder(@JvmField val instance: Any?)
