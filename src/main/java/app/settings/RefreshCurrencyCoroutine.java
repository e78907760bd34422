package app.settings;

import com.garlalio.android.expensoor.activities.settings.MainCurrencySettingsActivity;

import wl.a0_2;

/**
 * Both index values run the same body and report a failed save to the activity. create passes the
 * index on, so each copy keeps it.
 */
public final class RefreshCurrencyCoroutine extends cm.j_2 implements jm.e_2 {
    public final int index;
    public final MainCurrencySettingsActivity activity;

    public RefreshCurrencyCoroutine(MainCurrencySettingsActivity mainCurrencySettingsActivity, am.f_2 continuation, int i) {
        super(2, continuation);
        this.index = i;
        this.activity = mainCurrencySettingsActivity;
    }

    public final am.f_2 create(Object obj, am.f_2 continuation) {
        switch (this.index) {
            case 0:
                return new RefreshCurrencyCoroutine(this.activity, continuation, 0);
            default:
                return new RefreshCurrencyCoroutine(this.activity, continuation, 1);
        }
    }

    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        um.u_2 coroutineScope = (um.u_2) obj;
        am.f_2 continuation = (am.f_2) obj2;
        switch (i) {
            case 0:
                // Each invocation builds a fresh instance and runs it to the end. It never returns
                // the suspended marker, only the unit value.
                RefreshCurrencyCoroutine refreshCurrencyCoroutine = (RefreshCurrencyCoroutine) create(coroutineScope, continuation);
                a0_2 unit = a0_2.a;
                refreshCurrencyCoroutine.invokeSuspend(unit);
                return unit;
            default:
                RefreshCurrencyCoroutine refreshCurrencyCoroutine2 = (RefreshCurrencyCoroutine) create(coroutineScope, continuation);
                a0_2 unit2 = a0_2.a;
                refreshCurrencyCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    public final Object invokeSuspend(Object obj) {
        int i = this.index;
        bm.a coroutineSingletons = bm.a.COROUTINE_SUSPENDED;
        a0_2 unit = a0_2.a;
        MainCurrencySettingsActivity mainCurrencySettingsActivity = this.activity;
        switch (i) {
            case 0:
                x7.n_2.q(obj);
                // This is the only effect of this class; both branches are identical.
                MainCurrencySettingsActivity.onSaveFailed(mainCurrencySettingsActivity);
                return unit;
            default:
                x7.n_2.q(obj);
                MainCurrencySettingsActivity.onSaveFailed(mainCurrencySettingsActivity);
                return unit;
        }
    }
}
