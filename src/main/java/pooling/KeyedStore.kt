package pooling

/** A store of pooled values grouped by key, taken most recently used first. */
interface KeyedStore
