/*
 * A no-argument action that closes the delete bank connection activity and returns Unit; both type
 * branches call finish, so the type only tells instances apart.
 */
package app.bank;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity;

import app.functions.Source;


public final class FinishActivityAction implements Source {
    public final DeleteBankConnectionActivity activity;
    public final int type;

    /**
     * DeleteConfirmationContent creates type 1 and remembers it as its icon's click action.
     */
    public FinishActivityAction(DeleteBankConnectionActivity deleteBankConnectionActivity, int i) {
        this.type = i;
        this.activity = deleteBankConnectionActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        DeleteBankConnectionActivity deleteBankConnectionActivity = this.activity;
        switch (i) {
            case 0: {
                int i2 = DeleteBankConnectionActivity.STABLE_FLAGS;
                deleteBankConnectionActivity.finish();
                return unit;
            }
            default:
                int i3 = DeleteBankConnectionActivity.STABLE_FLAGS;
                deleteBankConnectionActivity.finish();
                return unit;
        }
    }
}
