package observers

import channels.SignalChannel

/** Watches tables by name and signals [channel] when any of them is invalidated. */
class ChannelObserver(val tables: Array<String>, val channel: SignalChannel<Unit>)
