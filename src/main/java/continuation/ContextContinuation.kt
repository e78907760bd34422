package continuation

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public abstract class ContextContinuation : Continuation{
    private val _context: CoroutineContext?
    @Transient
    private var intercepted: kotlin.coroutines.Continuation<Any?>?
    public override val context: CoroutineContext
        get() = _context!!

    @JvmOverloads
    public constructor(completion: kotlin.coroutines.Continuation<Any?>?, context: CoroutineContext? = completion?.context) : super(completion) {
        _context = context
        intercepted = null
    }

    /**
     * Computed once and cached. An interceptor (a coroutine dispatcher) wraps this; otherwise the
     * continuation is used directly.
     */
    public fun intercepted(): kotlin.coroutines.Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // A wrapper other than this exists only if an interceptor was present, so the lookup
            // is expected to succeed.
            // The interceptor waits until the wrapper is no longer claimed, then releases it.
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Marks the continuation as released so no wrapper is reused.
        this.intercepted = DispatchedSymbols.COMPLETED
    }
}
