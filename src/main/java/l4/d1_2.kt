package l4

/** A state of a data store's cached value, with the version it was read at. */
abstract class d1_2(@JvmField val a: Int)
