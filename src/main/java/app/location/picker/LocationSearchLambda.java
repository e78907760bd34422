/*
 * Runs a two-argument coroutine body that reports a location search result to a DataLoader's
 * handler. invoke uses create to build a fresh instance bound to the given continuation, then runs
 * invokeSuspend on that instance with Unit. invokeSuspend rethrows a failed result, maps an empty
 * list through DataLoader.mapLocations and hands the outcome to the loader's handler. The variant
 * is copied into every new instance, and both variants take the same steps.
 */
package app.location.picker;

import kotlin.coroutines.Continuation;

import continuation.ArityLambda;

import java.util.ArrayList;

import app.core.DataLoader;

import app.ui.compat.ExtractionConnection;

import app.functions.TwoArgFunction;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.ResultKt;

public final class LocationSearchLambda extends ArityLambda implements TwoArgFunction {

    public final DataLoader loader;
    public final int variant;

    public LocationSearchLambda(DataLoader loader, Continuation continuation, int variant) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, continuation);
        this.variant = variant;
        this.loader = loader;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (variant) {
            case 0: return new LocationSearchLambda(loader, continuation, 0);
            default: return new LocationSearchLambda(loader, continuation, 1);
        }

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0: {
                LocationSearchLambda lambda = (LocationSearchLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                LocationSearchLambda lambda = (LocationSearchLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit t;
        switch (variant) {
            case 0: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // throwOnFailure rethrows when the incoming result is a failed Result, so a
                // failure never reaches the handler. The handler is cast to ExtractionConnection,
                // which is the type searchNearbyLocations gives it.
                ResultKt.throwOnFailure(result);
                ((ExtractionConnection) this.loader.handler).onResult(DataLoader.mapLocations(this.loader, new ArrayList()));
                t = Unit.INSTANCE;
                break;
            }
            default: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(result);
                ((ExtractionConnection) this.loader.handler).onResult(DataLoader.mapLocations(this.loader, new ArrayList()));
                t = Unit.INSTANCE;
                break;
            }
        }
        return t;
    }
}
