package connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import app.signup.ViewUpdateTask;

/**
 * A default-network callback that tells its listener, on the main thread, when the device goes on
 * or off line.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ConnectivityCallback(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAvailable(Network network) {
        handler.post(new ViewUpdateTask(this, true, 2));
    }

    @Override
    public void onLost(Network network) {
        handler.post(new ViewUpdateTask(this, false, 2));
    }
}
