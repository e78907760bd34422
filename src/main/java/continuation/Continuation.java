package continuation;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Base of the app's hand-written coroutine continuations: the Kotlin runtime's continuation
 * (resume loop, context, interception by the context's dispatcher), so they run on the dispatcher
 * of the coroutine that starts them and mix with compiled suspend functions.
 */
public abstract class Continuation extends ContinuationImpl {
    public Continuation(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }

    public Continuation(kotlin.coroutines.Continuation<Object> completion, CoroutineContext context) {
        super(completion, context);
    }
}
