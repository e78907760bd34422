/*
 * Continuation for loadPaymentDetails. On resume it stores the result, sets the sign bit of
 * resumeFlags, and calls loadPaymentDetails again with itself so that it carries on from its saved
 * state.
 */
package app.billing;

import app.callback2.DelegatingCallback;

public final class SuspendContinuation extends continuation.Continuation {
    public Object result;
    public int resumeFlags;
    public final DelegatingCallback owner;

    public SuspendContinuation(DelegatingCallback storeActivity, kotlin.coroutines.Continuation<Object> continuationImpl) {
        super(continuationImpl);
        this.owner = storeActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.loadPaymentDetails(null, this);
    }
}
