package tasks

import results.RequestResult

/** Told when a request result completes. */
interface ResultListener {
    fun onResult(result: RequestResult)
}
