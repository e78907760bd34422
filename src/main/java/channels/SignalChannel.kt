package channels

import kotlinx.coroutines.channels.Channel

/** A conflated channel that takes signals without suspending; a pending signal absorbs new ones. */
class SignalChannel<T>(val channel: Channel<T> = Channel(Channel.CONFLATED)) {
    fun send(value: T) {
        channel.trySend(value)
    }
}
