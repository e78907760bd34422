package eventtracking

import java.util.concurrent.atomic.AtomicBoolean

/** Whether event tracking is switched on by its feature flag. */
object EventTracker {
    @JvmField
    val enabledFlag = AtomicBoolean(false)
}
