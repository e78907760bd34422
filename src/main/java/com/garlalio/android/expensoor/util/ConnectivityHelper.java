/*
 * Answers network questions for the app. isNetworkAvailable and isConnected read the active
 * network from the system connectivity service. isTelbeliaAvailable sends a HEAD request from a
 * HandledThread and reports the outcome to the caller's Handler as message 1 or 0, which the
 * handler receives on its own thread.
 */
package com.garlalio.android.expensoor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network checks: the device's connection, and whether the v1 server answers.
 */
public class ConnectivityHelper {
	private static final String SERVER_URL = "https://expenses.example/";
	private static final int TIMEOUT_MS = 5000;

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getManager(context).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiAvailable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobileAvailable(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * Asks the server from a background thread; the handler then gets message 1 when it answered,
	 * else 0.
	 */
	public static void isTelbeliaAvailable(final Handler handler) {
		new HandledThread(new Runnable() {
			@Override
			public void run() {
				boolean reachable = false;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(SERVER_URL).openConnection();
					connection.setConnectTimeout(TIMEOUT_MS);
					connection.setReadTimeout(TIMEOUT_MS);
					connection.setRequestMethod("HEAD");
					// Any HTTP status counts as an answer, even 404 or 500. Only a failed
					// connection, a timeout or an invalid response leaves reachable false.
					reachable = connection.getResponseCode() > 0;
				} catch (Exception e) {
					Log.i("ConnectivityHelper - server not reachable: " + e.getMessage());
				} finally {
					// Disconnecting in finally releases the connection whether the request
					// succeeded or threw.
					if (connection != null) {
						connection.disconnect();
					}
				}
				// This runs after the try block, so the handler gets one message per call even on
				// failure. A dead server can delay it by up to TIMEOUT_MS for connecting plus
				// TIMEOUT_MS for reading.
				handler.sendEmptyMessage(reachable ? 1 : 0);
			}
		}).start();
	}

	private static boolean isConnected(Context context, int type) {
		NetworkInfo info = getManager(context).getActiveNetworkInfo();
		// Only the network the system marked as active counts. With both Wi-Fi and mobile up, just
		// one of isWifiAvailable and isMobileAvailable returns true.
		return info != null && info.isConnected() && info.getType() == type;
	}

	private static ConnectivityManager getManager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
