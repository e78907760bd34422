package callbacks;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told the result of connecting to a Play services API.
 */
public interface ConnectionListener {
    void onEvent(ConnectionResult result);
}
