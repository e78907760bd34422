package singles

import async.EmitterTask
import emitter.Emitter
import io.reactivex.Single
import io.reactivex.SingleObserver
import subscribe.EmitterSource

/**
 * A Single that runs its source once per subscriber. The source is an [EmitterTask] or an
 * [EmitterSource]; kind tells the callers' uses apart.
 */
class CreatedSingle(@JvmField val source: Any, @JvmField val kind: Int) : Single<Any>() {
    override fun subscribeActual(observer: SingleObserver<in Any>) {
        val task: EmitterTask = source as? EmitterTask ?: EmitterTask { emitter: Emitter ->
            @Suppress("UNCHECKED_CAST")
            (source as EmitterSource<Any?>).e(emitter)
        }
        Single.create(task).subscribe(observer)
    }
}
