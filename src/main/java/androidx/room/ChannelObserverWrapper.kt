package androidx.room

import channels.SignalChannel
import observers.ChannelObserver
import java.util.Collections

/**
 * Maps invalidated table ids to the watched table names and signals the observer when any of them changed.
 */
class ChannelObserverWrapper(
    val a: ChannelObserver,
    val b: IntArray,
    val c: Array<String>,
) {
    /**
     * Built once so the single-table path reuses one set instead of allocating on each call.
     */
    val d: Set<String> = if (c.isEmpty()) {
        emptySet()
    } else {
        Collections.singleton(c[0])
    }

    init {
        // Ids and names are paired by index, so both arrays must have the same length.
        check(b.size == c.size)
    }

    /**
     * Invoked when one or more tables has been invalidated.
     *
     * @param invalidatedTablesIds The invalidated table ids.
     */
    fun a(invalidatedTablesIds: Set<Int>) {
        // Ids that are not watched here are ignored.
        val invalidatedTables: Set<String> = when (b.size) {
            0 -> emptySet()
            1 -> {
                if (b[0] in invalidatedTablesIds) {
                    d
                } else {
                    emptySet()
                }
            }

            else -> {
                buildSet {
                    for ((i, tableId) in b.withIndex()) {
                        if (tableId in invalidatedTablesIds) {
                            add(c[i])
                        }
                    }
                }
            }
        }

        // The observer is signalled only when a watched table changed.
        if (invalidatedTables.isNotEmpty()) {
            (a.channel as SignalChannel<Unit>).send(Unit)
        }
    }
}
