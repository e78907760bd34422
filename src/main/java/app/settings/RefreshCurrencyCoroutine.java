/*
 * Coroutine body that reports a failed currency save to the main currency settings activity; the
 * save coroutine launches it on the main dispatcher. Both index values behave the same. create
 * builds a copy with the same index and a new continuation, and invoke makes such a copy and runs
 * its invokeSuspend at once. invokeSuspend rethrows any failure carried by its input and then
 * calls onSaveFailed. It never suspends and always returns Unit.
 */
package app.settings;

import com.garlalio.android.expensoor.activities.settings.MainCurrencySettingsActivity;


public final class RefreshCurrencyCoroutine extends continuation.ArityLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int index;
    public final MainCurrencySettingsActivity activity;

    public RefreshCurrencyCoroutine(MainCurrencySettingsActivity mainCurrencySettingsActivity, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.index = i;
        this.activity = mainCurrencySettingsActivity;
    }

    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.index) {
            case 0:
                return new RefreshCurrencyCoroutine(this.activity, continuation, 0);
            default:
                return new RefreshCurrencyCoroutine(this.activity, continuation, 1);
        }
    }

    /**
     * invoke returns Unit directly instead of the result of invokeSuspend, which finishes without
     * suspending.
     */
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (i) {
            case 0:
                RefreshCurrencyCoroutine refreshCurrencyCoroutine = (RefreshCurrencyCoroutine) create(coroutineScope, continuation);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                refreshCurrencyCoroutine.invokeSuspend(unit);
                return unit;
            default:
                RefreshCurrencyCoroutine refreshCurrencyCoroutine2 = (RefreshCurrencyCoroutine) create(coroutineScope, continuation);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                refreshCurrencyCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    public final Object invokeSuspend(Object obj) {
        int i = this.index;
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MainCurrencySettingsActivity mainCurrencySettingsActivity = this.activity;
        switch (i) {
            case 0:
                // throwOnFailure rethrows when obj is a failed Result, so onSaveFailed runs only
                // on a normal resume.
                kotlin.ResultKt.throwOnFailure(obj);
                MainCurrencySettingsActivity.onSaveFailed(mainCurrencySettingsActivity);
                return unit;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                MainCurrencySettingsActivity.onSaveFailed(mainCurrencySettingsActivity);
                return unit;
        }
    }
}
