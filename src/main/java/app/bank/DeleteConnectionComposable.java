/*
 * Runs one composable again with its captured target, taking a Composer and ignoring the second
 * argument. Type 0 renders the delete screen, type 1 its content, and any other value an icon
 * drawn from an ImageVector target.
 */
package app.bank;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity;

import functions.BinaryFunction;

import androidx.compose.ui.graphics.vector.ImageVector;

import material.IconContent;

import runtime.ChangedFlags;
import androidx.compose.runtime.Composer;


public final class DeleteConnectionComposable implements BinaryFunction {
    public final Object target;
    public final int type;
    public final int changed;

    /**
     * The constructor takes the changed mask first, then the type, then the target.
     */
    public DeleteConnectionComposable(int i, int i2, Object obj) {
        this.type = i2;
        this.target = obj;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The stored changed mask with its lowest bit set is passed through ChangedFlags.update,
        // and the result is the flags value for every branch.
        int flags = ChangedFlags.update(this.changed | 1);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.type;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                // The target must be a DeleteBankConnectionActivity for types 0 and 1 and an
                // ImageVector otherwise, or the cast throws.
                DeleteBankConnectionActivity deleteBankConnectionActivity = (DeleteBankConnectionActivity) obj3;
                int i2 = DeleteBankConnectionActivity.STABLE_FLAGS;
                deleteBankConnectionActivity.renderScreen((Composer) obj, flags);
                return unit;
            case 1:
                DeleteBankConnectionActivity deleteBankConnectionActivity2 = (DeleteBankConnectionActivity) obj3;
                int i3 = DeleteBankConnectionActivity.STABLE_FLAGS;
                deleteBankConnectionActivity2.renderContent((Composer) obj, flags);
                return unit;
            default:
                IconContent.render((ImageVector) obj3, (Composer) obj, flags);
                return unit;
        }
    }
}
