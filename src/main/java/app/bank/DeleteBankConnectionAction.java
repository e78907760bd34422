/*
 * Wraps a call to the connection deletion screen as a two-argument function the Compose runtime
 * can invoke. The constructor captures the activity, the connection, the success and failure
 * callbacks, the item list, the screen state and the mutable status. Each invoke passes them all
 * to DeleteConnectionScreen with the current composer and returns Unit.
 */
package app.bank;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity;
import com.telbelia.api.rest.model.BankConnection;

import java.util.ArrayList;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


public final class DeleteBankConnectionAction implements Function2 {
    public final DeleteBankConnectionActivity $activity;
    public final BankConnection $connection;
    public final Function0 $onSuccess;
    public final Function0 $onFailure;
    public final ArrayList $items;
    public final BankConnectionState $state;
    public final MutableState $status;

    /**
     * The trailing int parameter is accepted but not stored.
     */
    public DeleteBankConnectionAction(DeleteBankConnectionActivity deleteBankConnectionActivity, BankConnection bankConnection, Function0 function0, Function0 function02, ArrayList arrayList, BankConnectionState bankConnectionState, MutableState status, int i) {
        this.$activity = deleteBankConnectionActivity;
        this.$connection = bankConnection;
        this.$onSuccess = function0;
        this.$onFailure = function02;
        this.$items = arrayList;
        this.$state = bankConnectionState;
        this.$status = status;
    }

    /**
     * The changed argument is ignored; only the composer is passed through, cast to Composer.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // 196609 is the fixed change flag passed on to the composable
        this.$activity.DeleteConnectionScreen(this.$connection, this.$onSuccess, this.$onFailure, this.$items, this.$state, this.$status, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(196609));
        return kotlin.Unit.INSTANCE;
    }
}
