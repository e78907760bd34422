/*
 * Static entry point that passes every argument unchanged to the activity's
 * DeleteConnectionScreen, so code holding a Composer can draw the disconnect screen.
 */
package app.bank;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity;
import com.telbelia.api.rest.model.BankConnection;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/** Draws the activity's disconnect screen with an explicit composer. */
public final class DisconnectScreen {
    private DisconnectScreen() {
    }

    public static void render(DeleteBankConnectionActivity activity, BankConnection connection, Function0 onClose, Function0 onDisconnect,
            ArrayList items, BankConnectionState state, MutableState status, Composer composer, int changed) {
        // The changed mask passes through as given, so the callee skips by the caller's flags.
        activity.DeleteConnectionScreen(connection, onClose, onDisconnect, items, state, status, composer, changed);
    }
}
