package meta

/** Crash report metadata and the workers that persist it. */
class MetadataHolder(@JvmField val workers: Any)
