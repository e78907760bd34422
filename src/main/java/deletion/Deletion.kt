package deletion

/** What a forced delete removes: the account alone (SINGLE) or the bank connection. */
enum class DeleteType { SINGLE, CONNECTION }

/** Reports the end of a delete to [presenter]; mode 2 is an account delete, 0 a connection delete. */
class DeleteCallback(@JvmField val presenter: Any?, @JvmField val mode: Int)
