package app.decode

import android.os.SystemClock
import io.reactivex.functions.BiFunction

/** A source of time in milliseconds. */
interface TimeSource {
    fun getTime(): Long
}

/**
 * A small function told apart by its kind: kind 10 is the wall clock; kind 12 combines the popular
 * institutions with the loaded countries (ResultCombiner 12: each becomes a BankInstitutionModel).
 */
class TaggedFunction(@JvmField val kind: Int) : TimeSource, BiFunction<Any, Any, Any> {
    override fun getTime(): Long = System.currentTimeMillis()

    override fun apply(first: Any, second: Any): Any = when (kind) {
        12 -> app.combine.ResultCombiner(12).apply(first, second)
        else -> throw IllegalStateException("No function for kind $kind")
    }
}

/** A supplier told apart by its kind: kind 9 is the uptime clock. */
class TaggedSupplier(@JvmField val kind: Int) : TimeSource {
    override fun getTime(): Long = SystemClock.elapsedRealtime()
}
