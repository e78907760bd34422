/*
 * Carries a resumed call back into StartupStepsRepository.loadSteps. invokeSuspend keeps the
 * incoming value in result and ORs Integer.MIN_VALUE into labelState. It then re-enters loadSteps
 * with this object and returns its result.
 */
package app.startup;

import continuation.ContextContinuation;

public final class StepTwoContinuation extends ContextContinuation {
    public final StartupStepsRepository owner;
    public Object result;
    public int labelState;

    public StepTwoContinuation(StartupStepsRepository startupStepsRepository, ContextContinuation continuationImpl) {
        super(continuationImpl);
        this.owner = startupStepsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.loadSteps(this);
    }

}
