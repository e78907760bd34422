package channels

import kotlinx.coroutines.channels.Channel

/** A channel of events that drops nothing: offer always succeeds while it is open. */
class EventChannel {
    @JvmField
    val channel = Channel<Any?>(Channel.UNLIMITED)

    fun offer(value: Any?): Boolean = channel.trySend(value).isSuccess
}
