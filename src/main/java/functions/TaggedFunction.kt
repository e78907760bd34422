package functions

/** A function value that is told apart by its kind. */
class TaggedFunction(@JvmField val kind: Int)
