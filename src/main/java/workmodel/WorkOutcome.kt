package workmodel

/** How a unit of background work ended. */
class WorkOutcome(@JvmField val succeeded: Boolean)
