package l4

/** The data store's value as read, with its version. */
class c_2(@JvmField val value: Any?, version: Int) : d1_2(version)
