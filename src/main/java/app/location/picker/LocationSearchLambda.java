package app.location.picker;

import app.coroutines.SuspendCallback;

import continuation.ArityLambda;

import java.util.ArrayList;

import app.core.DataLoader;

import app.ui.compat.ExtractionConnection;

import app.functions.TwoArgFunction;

import app.scope.CoroutineScopeHolder;

import app.lang.VoidResult;

import app.suspend.SuspendState;

import app.results.Results;

/**
 * Two-argument suspend lambda bound to a DataLoader. Both variants do the same work: they hand the
 * mapping of an empty list to the loader's handler.
 */
public final class LocationSearchLambda extends ArityLambda implements TwoArgFunction {

    public final DataLoader loader;
    public final int variant;

    public LocationSearchLambda(DataLoader loader, SuspendCallback continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.loader = loader;
    }

    @Override
    public final SuspendCallback create(Object obj, SuspendCallback continuation) {
        switch (variant) {
            case 0: return new LocationSearchLambda(loader, continuation, 0);
            default: return new LocationSearchLambda(loader, continuation, 1);
        }

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0: {
                // Each call builds a fresh instance for the given continuation and runs it at
                // once. The result is always VoidResult, whatever the body produced.
                LocationSearchLambda lambda = (LocationSearchLambda) create((CoroutineScopeHolder) obj, (SuspendCallback) obj2);
                VoidResult unit = VoidResult.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                LocationSearchLambda lambda = (LocationSearchLambda) create((CoroutineScopeHolder) obj, (SuspendCallback) obj2);
                VoidResult unit = VoidResult.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        VoidResult t;
        switch (variant) {
            case 0: {
                SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
                // The incoming result passes through Results.checkResult before anything is
                // delivered.
                Results.checkResult(result);
                ((ExtractionConnection) this.loader.handler).onResult(DataLoader.mapLocations(this.loader, new ArrayList()));
                t = VoidResult.INSTANCE;
                break;
            }
            default: {
                SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
                Results.checkResult(result);
                ((ExtractionConnection) this.loader.handler).onResult(DataLoader.mapLocations(this.loader, new ArrayList()));
                t = VoidResult.INSTANCE;
                break;
            }
        }
        return t;
    }
}
