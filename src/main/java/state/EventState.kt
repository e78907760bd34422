package state

/** The state an event was raised in. */
class EventState(@JvmField val value: Any?)
