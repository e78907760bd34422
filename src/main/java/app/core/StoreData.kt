package app.core

/** The data store's value as read, with its version. */
class StoreData(@JvmField val value: Any?, version: Int) : StoreState(version)
