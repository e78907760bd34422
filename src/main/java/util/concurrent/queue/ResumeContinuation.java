package util.concurrent.queue;

import continuation.StackFrame;

import coroutines.CoroutineBase;
import coroutines.CoroutineHelper;

import ipc.CharUtils;

import resume.Dispatcher;
import resume.Resumable;

public class ResumeContinuation extends CoroutineBase implements StackFrame {

    public final Resumable delegate;

    public ResumeContinuation(Resumable delegate2, Dispatcher dispatcher) {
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
    public final StackFrame getCallerFrame() {
        Resumable candidate = this.delegate;
        // The delegate serves as caller frame only when it is a StackFrame. Otherwise null ends
        // the chain.
        return candidate instanceof StackFrame ?
                (StackFrame) candidate : null;
    }


    @Override
    public void resumeCancellable(Object obj) {
        // Both resume paths wrap obj with CoroutineHelper.toResult. This one routes through
        // CharUtils.intercepted, while resume calls resumeWith on the delegate directly.
        CancellableHelper.resumeCancellable(CharUtils.intercepted(this.delegate),
                CoroutineHelper.toResult(obj));
    }

    @Override
    public void resume(Object obj) {
        this.delegate.resumeWith(CoroutineHelper.toResult(obj));
    }
}
