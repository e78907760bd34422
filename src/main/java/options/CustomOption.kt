package options

/** The review option of a custom choice. */
class CustomOption(@JvmField val label: String?)
