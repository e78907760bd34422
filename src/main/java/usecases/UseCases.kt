package usecases

/** A forced bank connection delete: the login result code, the connection and the login token. */
class DeleteConnectionParams(@JvmField val resultCode: Int, @JvmField val connectionId: String?, @JvmField val token: String?)

/** Runs one request and reports its end to the callback. */
interface UseCase {
    fun execute(callback: Any, params: Any)
}
