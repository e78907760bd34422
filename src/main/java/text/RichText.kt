package text

/** Text that may carry styled ranges. */
class RichText(@JvmField val text: String)
