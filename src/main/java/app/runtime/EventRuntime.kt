package app.runtime

import app.decode.TimeSource
import inject.InstanceProvider

/** Limits of the event store. */
class RuntimeConfig(@JvmField val maxStorageSizeInBytes: Long, @JvmField val maxEventAgeMillis: Long) {
    companion object {
        @JvmField
        val DEFAULT = RuntimeConfig(10L * 1024 * 1024, 7L * 24 * 60 * 60 * 1000)
    }
}

/** Schedules the upload of stored events. */
interface EventScheduler {
    fun schedule(delayMillis: Long)
}

/** The event runtime: its clocks, store limits, scheduler, and the uploader made on first use. */
class EventRuntime(
    @JvmField val wallClock: TimeSource,
    @JvmField val uptimeClock: TimeSource,
    @JvmField val config: RuntimeConfig,
    @JvmField val scheduler: EventScheduler,
    @JvmField val uploaderProvider: InstanceProvider<*>,
)
