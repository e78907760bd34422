/*
 * Wraps another Source so that invoking the wrapper runs the wrapped action and returns Unit,
 * discarding whatever the wrapped action returned.
 */
package app.bank;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity;

import app.functions.Source;


public final class UnitActionWrapper implements Source {
    public final int type;
    public final Source source;

    public UnitActionWrapper(Source source, int i) {
        this.type = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Source source = this.source;
        // Every type value makes the same call, so the wrapper behaves the same whatever its type.
        switch (i) {
            case 0: {
                int i2 = DeleteBankConnectionActivity.STABLE_FLAGS;
                source.invoke();
                return unit;
            }
            case 1: {
                int i3 = DeleteBankConnectionActivity.STABLE_FLAGS;
                source.invoke();
                return unit;
            }
            case 2:
                source.invoke();
                return unit;
            default:
                source.invoke();
                return unit;
        }
    }
}
