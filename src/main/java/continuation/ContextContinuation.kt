package continuation

import am.ContinuationInterceptor
import am.CoroutineContext
import um.CoroutineDispatcher
import um.g_2
import util.concurrent.queue.DispatchedContinuation
import util.concurrent.queue.b_2

public abstract class ContextContinuation : Continuation{
    private val _context: CoroutineContext?
    @Transient
    private var intercepted: continuation.Continuation<Any?>?
    public override val context: CoroutineContext
        get() = _context!!

    @JvmOverloads
    public constructor(completion: continuation.Continuation<Any?>?, context: CoroutineContext? = completion?.context) : super(completion) {
        _context = context
        intercepted = null
    }

    /**
     * Computed once and cached. A CoroutineDispatcher interceptor wraps this in a
     * DispatchedContinuation; otherwise the continuation is used directly.
     */
    public fun intercepted(): continuation.Continuation<Any?> =
        intercepted
            ?: ((context[ContinuationInterceptor] as CoroutineDispatcher?)?.let { DispatchedContinuation(it, this) } ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // A wrapper other than this exists only if an interceptor was present, so the lookup
            // is expected to succeed.
            context[ContinuationInterceptor]!!.run {
                intercepted as DispatchedContinuation<*>
                // Spin until the dispatched continuation is no longer claimed
                while (DispatchedContinuation.h.get(intercepted) === b_2.c){}
                val state = DispatchedContinuation.h.get(intercepted) as? g_2<*>
                state?.n()
            }
        }
        // Marks the continuation as released so no wrapper is reused.
        this.intercepted = DispatchedSymbols.COMPLETED
    }
}
