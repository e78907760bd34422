package app.bank;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity;
import com.telbelia.api.rest.model.BankConnection;

import java.util.ArrayList;

import r0.p0_2;


/**
 * Holds every argument DeleteConnectionScreen needs, so each invoke redraws the screen with the
 * same connection, callbacks, items, state and status. invoke expects the composer first and the
 * change flags second. The last constructor argument is not stored.
 */
public final class DeleteBankConnectionAction implements jm.e_2 {
    public final DeleteBankConnectionActivity $activity;
    public final BankConnection $connection;
    public final jm.a $onSuccess;
    public final jm.a $onFailure;
    public final ArrayList $items;
    public final BankConnectionState $state;
    public final p0_2 $status;

    public DeleteBankConnectionAction(DeleteBankConnectionActivity deleteBankConnectionActivity, BankConnection bankConnection, jm.a function0, jm.a function02, ArrayList arrayList, BankConnectionState bankConnectionState, p0_2 status, int i) {
        this.$activity = deleteBankConnectionActivity;
        this.$connection = bankConnection;
        this.$onSuccess = function0;
        this.$onFailure = function02;
        this.$items = arrayList;
        this.$state = bankConnectionState;
        this.$status = status;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // 196609 is the fixed change flag passed on to the composable
        this.$activity.DeleteConnectionScreen(this.$connection, this.$onSuccess, this.$onFailure, this.$items, this.$state, this.$status, (r0.m_2) composer, r0.n_2.z(196609));
        return kotlin.Unit.INSTANCE;
    }
}
