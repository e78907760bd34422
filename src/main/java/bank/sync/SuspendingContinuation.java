/*
 * Continuation that, when resumed, stores the resumed value and re-enters the CallbackDispatcher's
 * loadAsync with itself and a null first argument.
 */
package bank.sync;

import app.callbacks.CallbackDispatcher;

import continuation.ContextContinuation;

public final class SuspendingContinuation extends ContextContinuation {
    public int state;
    public Object result;
    public final CallbackDispatcher body;

    public SuspendingContinuation(CallbackDispatcher callbackDispatcher, ContextContinuation suspendLambda) {
        super(suspendLambda);
        this.body = callbackDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object owner) {
        this.result = owner;
        // OR-ing Integer.MIN_VALUE sets the sign bit and keeps the low 31 bits, so state 2 becomes
        // -2147483646.
        this.state |= Integer.MIN_VALUE;
        return this.body.loadAsync(null, this);
    }
}
