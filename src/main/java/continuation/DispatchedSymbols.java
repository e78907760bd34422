package continuation;

import kotlin.coroutines.jvm.internal.CompletedContinuation;

/** Markers of continuation states. */
public final class DispatchedSymbols {
    /** Set once a continuation has released its intercepted wrapper; it must not be resumed again. */
    public static final kotlin.coroutines.Continuation<Object> COMPLETED = CompletedContinuation.INSTANCE;

    private DispatchedSymbols() {
    }
}
