/*
 * Keeps store purchases in a JSON array under one preference key until the server accepts them, so
 * the queue survives restarts. queuePaymentApiRequest appends a purchase.
 * createPaymentApiRequestFromQueue sends each entry as a PurchaseRequest and rewrites the queue
 * with only the ones not accepted. FinalPurchaseApiRequestAsyncTask runs that send off the main
 * thread, then either starts a sync or shows an error dialog.
 */
package com.garlalio.android.expensoor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.api.ApiResponse;
import com.garlalio.android.expensoor.api.request.ApiRequestException;
import com.garlalio.android.expensoor.api.request.PurchaseRequest;
import com.garlalio.android.expensoor.view.Sync;
import com.garlalio.android.expensoor.view.control.CustomDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store purchases waiting to be confirmed by the server. Each purchase is queued in the preferences
 * until the server's purchase command accepts it; Pro itself is only ever set by the server.
 */
public class PurchaseHelper {
	private static final String QUEUE = "Telbelia_pref_queued_purchase_request";

	private final Context context;

	public PurchaseHelper(Context context) {
		// The application context is kept so that a helper made from an activity does not hold on
		// to it.
		this.context = context.getApplicationContext();
	}

	public boolean isPaymentApiRequestQueued() {
		return Preferences.getInstance(context).getArray(QUEUE).length() > 0;
	}

	public void queuePaymentApiRequest(String sku, String signedData, String signature) {
		JSONArray queue = Preferences.getInstance(context).getArray(QUEUE);
		try {
			// Each entry stores the product id, the signed purchase data and its signature, under
			// the keys the sending loop and the support mail read back.
			queue.put(new JSONObject().put("ext_id", sku).put("signed_data", signedData).put("signature", signature));
		} catch (JSONException e) {
			Log.e("PurchaseHelper - purchase could not be queued", e);
			return;
		}
		// The whole array is written back as text and committed at once.
		Preferences.getInstance(context).putAndSave(QUEUE, queue.toString());
	}

	public void removePaymentApiRequestFromQueue() {
		Preferences preferences = Preferences.getInstance(context);
		// Drops the whole queue, whatever it holds, and commits immediately.
		preferences.remove(QUEUE);
		preferences.save();
	}

	/**
	 * Sends every queued purchase; the accepted ones leave the queue. True when none is left.
	 */
	public boolean createPaymentApiRequestFromQueue() {
		JSONArray queue = Preferences.getInstance(context).getArray(QUEUE);
		JSONArray remaining = new JSONArray();
		for (int i = 0; i < queue.length(); i++) {
			JSONObject item = queue.optJSONObject(i);
			// Entries that are not JSON objects are skipped, so the rewrite at the end removes
			// them from the queue.
			if (item == null) {
				continue;
			}
			boolean accepted = false;
			try {
				ApiResponse response = new PurchaseRequest(context, item.optString("ext_id"),
						item.optString("signature"), item.optString("signed_data")).set();
				// A null response or an error response keeps the entry for the next attempt, and
				// so does an ApiRequestException.
				accepted = response != null && !response.isError();
			} catch (ApiRequestException e) {
				Log.e("PurchaseHelper - purchase request failed: " + e.getMessage());
			}
			if (!accepted) {
				remaining.put(item);
			}
		}
		// For example, with three entries queued and the second rejected, remaining holds one
		// entry, that entry is saved, and the method returns false.
		Preferences.getInstance(context).putAndSave(QUEUE, remaining.toString());
		return remaining.length() == 0;
	}

	/**
	 * Sends the queued purchases; on success the fragment runs a sync (which brings the new Pro
	 * date) for its request code. On failure the user may mail the receipts to support, unless that
	 * offer is skipped.
	 */
	public static class FinalPurchaseApiRequestAsyncTask extends AsyncTask<Void, Void, Boolean> {
		private final Fragment fragment;
		private final int requestCode;
		private final boolean skipEmailDialog;

		public FinalPurchaseApiRequestAsyncTask(Activity activity, Fragment fragment, int requestCode, boolean skipEmailDialog) {
			super(activity);
			this.fragment = fragment;
			this.requestCode = requestCode;
			this.skipEmailDialog = skipEmailDialog;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Activity activity = getActivity();
			// The network requests run here on the background thread. With no activity attached,
			// nothing is sent and the result is false.
			return activity != null && new PurchaseHelper(activity).createPaymentApiRequestFromQueue();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			final Activity activity = getActivity();
			// If the task was detached from its activity, the result is dropped without any UI.
			if (activity == null) {
				return;
			}
			if (result) {
				// On success the Sync screen starts through the fragment, so the fragment's
				// onActivityResult receives requestCode when it finishes.
				fragment.startActivityForResult(Sync.createIntent(activity, false), requestCode);
				return;
			}
			final CustomDialog dialog = new CustomDialog(activity);
			dialog.setTitle(activity.getString(R.string.upgrade_purchase_error));
			if (skipEmailDialog) {
				dialog.setMessage(activity.getString(R.string.view_upgrade_to_pro_first_request_to_server_failed));
				dialog.setPositiveButton(activity.getString(R.string.button_ok), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			} else {
				final String supportEmail = activity.getString(R.string.config_support_email);
				dialog.setMessage(activity.getString(R.string.upgrade_manual_confirmation_send_email_dialog_text, supportEmail));
				dialog.setPositiveButton(activity.getString(R.string.button_ok), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The queue is read again at click time, so the mail lists the purchases
						// still unconfirmed then, one JSON object per entry, separated by blank
						// lines.
						JSONArray queue = Preferences.getInstance(activity).getArray(QUEUE);
						StringBuilder sb = new StringBuilder("Transaction information:\n");
						for (int i = 0; i < queue.length(); i++) {
							sb.append(queue.optString(i)).append("\n\n");
						}
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						// EXTRA_EMAIL takes an array of addresses, even for a single recipient.
						intent.putExtra(Intent.EXTRA_EMAIL, new String[] { supportEmail });
						intent.putExtra(Intent.EXTRA_SUBJECT, "Android in-app purchase validation");
						intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
						activity.startActivity(intent);
					}
				});
				// Cancel only closes the dialog; the queue stays for a later attempt.
				dialog.setNegativeButton(activity.getString(R.string.button_cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
			dialog.show();
		}
	}
}
