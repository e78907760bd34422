package usecases

/** Runs one request and reports its end to the callback. */
interface UseCase {
    fun execute(callback: Any, params: Any)
}
