package media

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/** The four values a session node reads from its composition. */
class SessionState(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?)

/** The node's own copy of the last state it read. */
class SessionStateCopy(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?)

object StateKey {
    @JvmField
    val key = compositionLocalOf<SessionState?> { null }
}

/** A modifier node that reads the session state provided above it. */
class MediaSession : Modifier.Node(), CompositionLocalConsumerModifierNode {
    var state: SessionState? = null
    var stateCopy: SessionStateCopy? = null
}
