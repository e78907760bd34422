package app.oblanex;

import com.google.android.play.core.assetpacks.bs;

/** Tells the listeners of a host (kind 0 fragment host, 1 chart holder) about a pack state. */
public final class DispatchTask implements Runnable {
    public final PackListeners host;
    public final bs state;
    public final int kind;

    public DispatchTask(PackListeners host, bs state, int kind) {
        this.host = host;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        host.notifyListeners(state);
    }
}
