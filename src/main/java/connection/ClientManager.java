package connection;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps a handler per API and the thread that connection results are handled on.
 */
public final class ClientManager {
    public final Map<ClientKey, ClientHandler> clients = new ConcurrentHashMap<>();
    public final Handler handler;

    public ClientManager(Looper looper) {
        this.handler = new Handler(looper);
    }
}
