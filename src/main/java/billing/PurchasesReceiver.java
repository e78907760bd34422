package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import api.requests.BudgetManager;
import compat.ReceiverCompat;

/**
 * Receives the store's purchase broadcasts for a billing connection. It registers once; exported
 * tells whether other apps may send to it.
 */
public final class PurchasesReceiver extends BroadcastReceiver {
    public final BudgetManager owner;
    public final boolean exported;
    public boolean registered;

    public PurchasesReceiver(BudgetManager owner, boolean exported) {
        this.owner = owner;
        this.exported = exported;
    }

    public synchronized void register(Context context, IntentFilter filter) {
        if (!registered) {
            // 2 exports the receiver, 4 keeps it private to the app.
            ReceiverCompat.register(context, this, filter, exported ? 2 : 4);
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Purchases are read from the store when the app queries them; the broadcast only wakes
        // the connection, which this stand-in of the store's receiver has no more to do for.
    }
}
