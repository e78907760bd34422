package params

/** A forced account delete: the login result code, the account and the login token or message. */
class DeleteAccountParams(@JvmField val resultCode: Int, @JvmField val accountId: String?, @JvmField val token: String?)
