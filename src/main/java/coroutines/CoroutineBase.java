package coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;

/**
 * A coroutine that is its own Job and the completion of its body (the library's AbstractCoroutine,
 * child of the job in its context). Subclasses decide how the final state goes back to the caller.
 */
public abstract class CoroutineBase extends AbstractCoroutine {
    public CoroutineBase(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    /** True when a failure goes back to the caller instead of to an exception handler. */
    public abstract boolean isCancellable();

    /** Hands the final state to the caller when the job completes (through its dispatcher). */
    public abstract void resumeCancellable(Object state);

    /** Hands the final state to the caller when the body itself resumes this coroutine. */
    public abstract void resume(Object state);

    @Override
    protected final boolean isScopedCoroutine() {
        return isCancellable();
    }

    @Override
    protected final void afterCompletion(Object state) {
        resumeCancellable(state);
    }

    @Override
    protected final void afterResume(Object state) {
        resume(state);
    }
}
