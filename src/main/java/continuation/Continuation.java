package continuation;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Base of the app's hand-written coroutine continuations: the Kotlin runtime's resume loop
 * (invokeSuspend, then resume the completion), so they mix with compiled suspend functions.
 */
public abstract class Continuation extends BaseContinuationImpl {
    public Continuation(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }
}
