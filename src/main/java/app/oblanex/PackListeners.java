/*
 * Keeps a list of pack state listeners and hands each pack state to every one of them in turn;
 * FragmentHost extends it with the session store and data channel.
 */
package app.oblanex;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/** Pack state listeners, told on the handler's thread. */
public class PackListeners {
    public final Handler handler;
    public final List<PackStateListener> listeners = new ArrayList<>();

    public PackListeners(Handler handler) {
        this.handler = handler;
    }

    public final synchronized void notifyListeners(com.google.android.play.core.assetpacks.bs state) {
        // Iterating a copy lets a listener add or remove listeners during its own callback without
        // a ConcurrentModificationException; a listener added meanwhile first hears the next
        // state.
        for (PackStateListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(state);
        }
    }

    public interface PackStateListener {
        void onStateUpdate(com.google.android.play.core.assetpacks.bs state);
    }
}
