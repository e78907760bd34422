package continuation

import kotlin.coroutines.CoroutineContext

/**
 * A continuation with its coroutine context: intercepted() wraps it once with the context's
 * dispatcher, and the wrapper is released when the continuation completes.
 */
public abstract class ContextContinuation : Continuation{
    @JvmOverloads
    public constructor(completion: kotlin.coroutines.Continuation<Any?>?, context: CoroutineContext? = completion?.context) : super(completion, context)
}
