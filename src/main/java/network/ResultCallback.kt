package network

/** Told when a server response arrives. */
interface ResultCallback {
    fun onResponse(response: Response)
}
