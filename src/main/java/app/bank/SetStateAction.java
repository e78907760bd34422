/*
 * A no-argument action that writes a radio option's title into a Compose MutableState, so anything
 * reading that state recomposes with the new selection, and returns Unit.
 */
package app.bank;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity;

import androidx.compose.runtime.MutableState;

import app.functions.Source;


public final class SetStateAction implements Source {
    public final int type;
    public final MutableState state;
    /**
     * The option whose title becomes the state value when the action runs.
     */
    public final RadioOption selected;

    public SetStateAction(MutableState mutableState, RadioOption radioOption, int i) {
        this.type = i;
        this.state = mutableState;
        this.selected = radioOption;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        RadioOption radioOption = this.selected;
        MutableState liveStateHolder = this.state;
        // All three type branches store the same title, so the type does not change the outcome.
        switch (i) {
            case 0: {
                int i2 = DeleteBankConnectionActivity.STABLE_FLAGS;
                liveStateHolder.setValue(radioOption.title);
                return unit;
            }
            case 1: {
                int i3 = DeleteBankConnectionActivity.STABLE_FLAGS;
                liveStateHolder.setValue(radioOption.title);
                return unit;
            }
            default:
                int i4 = DeleteBankConnectionActivity.STABLE_FLAGS;
                liveStateHolder.setValue(radioOption.title);
                return unit;
        }
    }
}
