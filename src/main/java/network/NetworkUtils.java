package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * The API base URL (set from R.string.config_telbelia_url_api at start) and connectivity checks.
 */
public final class NetworkUtils {
    public static String apiUrl;

    private NetworkUtils() {
    }

    /**
     * Example: with apiUrl "http://10.0.2.2:8080", "/entries" gives "http://10.0.2.2:8080/entries".
     */
    public static String buildUrl(String path) {
        return apiUrl + path;
    }

    public static String url(String path) {
        return buildUrl(path);
    }

    /**
     * A next-page link as the server sends it: an absolute URL is kept, a path is put under apiUrl.
     */
    public static String toRelativeUrl(String link) {
        if (link.startsWith("http://") || link.startsWith("https://")) {
            return link;
        }
        return buildUrl(link.startsWith("/") ? link : "/" + link);
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * In-app purchase needs Google Play services on the device.
     */
    public static boolean isBillingAvailable(Context context) {
        return context != null
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
