package util.concurrent.queue;

import coroutines.CoroutineBase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public class ResumeContinuation extends CoroutineBase implements CoroutineStackFrame {

    public final Continuation delegate;

    public ResumeContinuation(Continuation delegate2, CoroutineContext dispatcher) {
        super(dispatcher, true);
        this.delegate = delegate2;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    /**
     * No-op by default. It is not final, so subclasses can add cleanup on cancellation.
     */
    public void onCancellation() {
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation candidate = this.delegate;
        // The delegate serves as caller frame only when it is a CoroutineStackFrame. Otherwise
        // null ends the chain.
        return candidate instanceof CoroutineStackFrame ?
                (CoroutineStackFrame) candidate : null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }


    @Override
    public void resumeCancellable(Object obj) {
        // Both resume paths turn obj into a result with recoverResult. This one routes through
        // the intercepted delegate, while resume calls resumeWith on the delegate directly.
        DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(this.delegate),
                CompletionStateKt.recoverResult(obj, this.delegate));
    }

    @Override
    public void resume(Object obj) {
        this.delegate.resumeWith(CompletionStateKt.recoverResult(obj, this.delegate));
    }
}
