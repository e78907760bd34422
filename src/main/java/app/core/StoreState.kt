package app.core

/** A state of a data store's cached value, with the version it was read at. */
abstract class StoreState(@JvmField val a: Int)
