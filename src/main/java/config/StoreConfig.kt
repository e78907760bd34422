package config

/** How a store reads and writes its file. */
class StoreConfig(@JvmField val serializer: Any?)
