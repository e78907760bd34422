package sizing

import androidx.compose.runtime.State
import offsets.OffsetValue

/** Resolves a packed offset to what the caller shows there. */
fun interface OffsetResolver {
    fun resolve(packed: Long): Any?
}

/** A size read from state, resolved when it is given. */
class SizeSpec(@JvmField val size: State<OffsetValue>, @JvmField val resolver: OffsetResolver)
