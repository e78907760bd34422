package app.recycler

/** An item tracked at a position of a list. */
class SpanItem(@JvmField var position: Int)
