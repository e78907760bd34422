package receivers;

import android.content.Context;
import android.content.Intent;

import com.garlalio.android.expensoor.activities.LogoutBroadcastReceiver;
import com.garlalio.android.expensoor.activities.MainActivity;

/**
 * Hears the logout broadcast sent when the server refuses the session, and has the main screen
 * send the user to log in again.
 */
public final class LogoutReceiver extends LogoutBroadcastReceiver {
    public final Object target;
    public final int kind;

    public LogoutReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((MainActivity) target).ensureAuthenticated();
    }
}
