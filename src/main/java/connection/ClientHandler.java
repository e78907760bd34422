package connection;

import com.google.android.gms.common.ConnectionResult;

/**
 * Handles the connection results of one API's client.
 */
public interface ClientHandler {
    void handleResult(ConnectionResult result);
}
