package locks

/** An object used only as a lock, told apart by kind. */
class LockObject(@JvmField val kind: Int)
