package app.status

/** A job's state: none yet, idle, running with a priority, or finished. */
sealed class Status(@JvmField val priority: Int)

object NoStatus : Status(0)

class IdleStatus : Status(0)

class RunningStatus(priority: Int) : Status(priority)

class FinishedStatus : Status(Int.MAX_VALUE)
