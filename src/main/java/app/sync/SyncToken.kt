package app.sync

/** The token a sync was started with. */
class SyncToken(@JvmField val value: String?)
