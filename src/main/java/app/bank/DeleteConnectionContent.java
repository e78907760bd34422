/*
 * Builds the delete bank connection screen from two nested composables selected by type. Type 0
 * applies the theme and places a type 1 instance inside it. Type 1 calls
 * GetExportStatusUseCase.render, passing DeleteConfirmationContent type 0 (the app bar) and
 * BankConnectionDisconnectContent as its two composable arguments. The activity, connection and
 * item list are passed unchanged into each nested lambda.
 */
package app.bank;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity;
import com.telbelia.api.rest.model.BankConnection;

import java.util.ArrayList;

import composable.SnapshotClock;

import functions.BinaryFunction;

import material.GetExportStatusUseCase;

import androidx.compose.runtime.Composer;

import app.theme.ThemedContent;


public final class DeleteConnectionContent implements BinaryFunction {
    public final DeleteBankConnectionActivity activity;
    public final BankConnection connection;
    /**
     * List handed on to BankConnectionDisconnectContent; this class never reads its contents.
     */
    public final ArrayList items;
    public final int type;

    public DeleteConnectionContent(DeleteBankConnectionActivity deleteBankConnectionActivity, BankConnection bankConnection, ArrayList arrayList, int i) {
        this.type = i;
        this.activity = deleteBankConnectionActivity;
        this.connection = bankConnection;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ArrayList arrayList = this.items;
        BankConnection bankConnection = this.connection;
        DeleteBankConnectionActivity deleteBankConnectionActivity = this.activity;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int i2 = DeleteBankConnectionActivity.STABLE_FLAGS;
                // Same skip rule as the other screen lambdas: when the low two bits of the mask
                // are 2, a skipping composer reuses its last output.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // renderTheme receives false, the nested type 1 instance wrapped under a fixed
                    // key, and flags of 48.
                    ThemedContent.renderTheme(false, SnapshotClock.create(2024303984, new DeleteConnectionContent(deleteBankConnectionActivity, bankConnection, arrayList, 1), composer), composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                int i3 = DeleteBankConnectionActivity.STABLE_FLAGS;
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    // Only the defaults, the two wrapped composables and the final flags of 384
                    // carry values; every other argument is null, zero or false.
                    GetExportStatusUseCase.render(null, GetExportStatusUseCase.defaults(composer2), SnapshotClock.create(-1566283083, new DeleteConfirmationContent(deleteBankConnectionActivity, 0), composer2), null, null, null, 0, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, SnapshotClock.create(311570734, new BankConnectionDisconnectContent(deleteBankConnectionActivity, bankConnection, arrayList), composer2), composer2, 384);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
