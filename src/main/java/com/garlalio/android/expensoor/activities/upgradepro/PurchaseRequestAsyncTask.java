/*
 * Sends a queued in-app purchase confirmation to the API on a background thread, with an optional
 * progress dialog on the hosting fragment. The constructor takes the collaborators and gets a
 * UserSession from the application component. The task first shows the dialog and then sends the
 * request through PurchaseHelper. It reports to OnProgress and then either runs a full sync on
 * success or deals with the failure as chosen by HandleFailedRequest. Every dialog is shown
 * through the fragment's child fragment manager, so a non-null fragment is needed whenever a
 * dialog is shown.
 */
package com.garlalio.android.expensoor.activities.upgradepro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.fragments.ConfirmationDialog;
import com.garlalio.android.expensoor.fragments.LoadingDialog;
import com.garlalio.android.expensoor.sync.SyncUtils;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.garlalio.android.expensoor.utils.PurchaseHelper;
import com.telbelia.sdk.java.ApiAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PurchaseRequestAsyncTask extends AsyncTask<Void, Object, Boolean> {

    private static final String DIALOG_ID_PROCESSING_PAYMENT = "processing_payment";
    private static final String DIALOG_ID_INFO = "info";
    private static final String DIALOG_ID_EMAIL = "email";

    /**
     * Used for resources, for starting the email intent, and for finishing the screen after the
     * failure dialogs.
     */
    private final Activity activity;
    private Fragment fragment;
    /**
     * Supplies the signed-in user's email for the support email subject.
     */
    private final UserSession userSession;
    private final PrefUtil preferences;
    private final ApiAuth apiAuth;
    private final HandleFailedRequest handleFailedRequest;
    /**
     * When false, onPreExecute and onPostExecute skip the processing dialog, so the task runs
     * without its own UI unless a failure dialog is shown.
     */
    private final boolean showDialog;
    private final OnProgress onProgress;

    public PurchaseRequestAsyncTask(Activity activity, Fragment fragment, PrefUtil preferences, ApiAuth apiAuth, HandleFailedRequest handleFailedRequest, boolean showDialog, OnProgress onProgress) {
        this.activity = activity;
        this.fragment = fragment;
        this.preferences = preferences;
        this.apiAuth = apiAuth;
        this.handleFailedRequest = handleFailedRequest;
        this.showDialog = showDialog;
        this.onProgress = onProgress;

        App app = (App) activity.getApplication();
        this.userSession = app.getApplicationComponent().createUserSession();
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the UI thread before doInBackground, so the dialog is up before the
        // network call starts.
        if (showDialog) {
            showProcessingPaymentDialog();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // Runs off the main thread; the returned boolean becomes the result passed to
        // onPostExecute on the UI thread.
        PurchaseHelper purchaseHelper = new PurchaseHelper(activity, preferences);
        boolean result = purchaseHelper.createPaymentApiRequestFromQueue(apiAuth);
        Timber.i("PurchaseRequestAsyncTask::doInBackground - API request finished with result: " + String.valueOf(result));

        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // ON_RESULT is reported before the dialog is hidden and before any success or failure
        // handling, and ON_END is reported after both, so a caller can act at either point.
        onProgress.onProgress(ProgressPosition.ON_RESULT, result);

        if (showDialog) {
            hideProcessingPaymentDialog();
        }

        if (result) {
            // After a confirmed purchase a full sync is started so local data picks up the
            // upgraded account.
            SyncUtils.sync(activity);
        } else {
            // SHOW_INFO and SHOW_EMAIL leave the queued request stored, while REMOVE drops it from
            // the queue without showing anything.
            switch (handleFailedRequest) {
                case SHOW_INFO:
                    showInfoDialog();
                    break;
                case SHOW_EMAIL:
                    showSendPaymentRequestEmail();
                    break;
                case REMOVE:
                    PurchaseHelper purchaseHelper = new PurchaseHelper(activity, preferences);
                    purchaseHelper.removePaymentApiRequestFromQueue();

                    break;
            }

        }

        onProgress.onProgress(ProgressPosition.ON_END, result);
    }

    private void showInfoDialog() {
        // Has no title and one OK button; pressing it closes the whole screen.
        final ConfirmationDialog confirmationDialog = ConfirmationDialog.createDialog(null, activity.getResources().getString(R.string.upgrade_first_request_to_server_failed), activity.getResources().getString(R.string.ok));
        confirmationDialog.setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                activity.finish();
            }
        });
        confirmationDialog.show(fragment.getChildFragmentManager(), DIALOG_ID_INFO);
    }

    private void showProcessingPaymentDialog() {
        // The dialog is looked up by tag first, so a second run, or a run after the dialog was
        // restored, does not stack a duplicate.
        LoadingDialog loadingDialog = (LoadingDialog) fragment.getChildFragmentManager().findFragmentByTag(DIALOG_ID_PROCESSING_PAYMENT);
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(activity.getResources().getString(R.string.dialog_message_processing_your_request));
            loadingDialog.show(fragment.getChildFragmentManager(), DIALOG_ID_PROCESSING_PAYMENT);
        }
    }

    private void hideProcessingPaymentDialog() {
        LoadingDialog dialog = (LoadingDialog) fragment.getChildFragmentManager().findFragmentByTag(DIALOG_ID_PROCESSING_PAYMENT);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    private void showSendPaymentRequestEmail() {
        // Has title, message and OK/Cancel buttons; the message is formatted with the support
        // address, and the final false is passed through to the dialog.
        final ConfirmationDialog confirmationDialog = ConfirmationDialog.createDialog(activity.getResources().getString(R.string.upgrade_purchase_error), activity.getResources().getString(R.string.upgrade_manual_confirmation_send_email_dialog_text, activity.getResources().getString(R.string.config_support_email)), activity.getResources().getString(R.string.ok), activity.getResources().getString(R.string.cancel), false);
        confirmationDialog.setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // These are the same queued purchase requests that PurchaseHelper sends to the
                // API.
                JSONArray jaElements = preferences.getArray("Telbelia_pref_queued_purchase_request");

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format("Android in-app purchase validation email from %s", userSession.getUserModel().getEmail()));
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{activity.getResources().getString(R.string.config_support_email)});
                intent.setType("text/plain");

                List<String> dataToSend = new ArrayList<>();
                try {
                    for (int i = 0; i < jaElements.length(); i++) {
                        // Each element is reduced to three fields; optString puts an empty string
                        // in any field that is missing.
                        JSONObject later = new JSONObject();
                        JSONObject current = jaElements.getJSONObject(i);
                        later.put("signed_data", current.optString("signed_data"));
                        later.put("ext_id", current.optString("ext_id"));
                        later.put("signature", current.optString("signature"));
                        dataToSend.add(later.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StringBuilder sb = new StringBuilder();
                sb.append("Transaction information:\n");
                for (int i = 0; i < dataToSend.size(); i++) {
                    sb.append(dataToSend.get(i)).append("\n\n");
                }

                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());

                // The queue is cleared before the email app opens, so the request now exists only
                // in the email body.
                dialog.dismiss();

                PurchaseHelper purchaseHelper = new PurchaseHelper(activity, preferences);
                purchaseHelper.removePaymentApiRequestFromQueue();

                activity.startActivity(intent);
                activity.finish();
            }
        });
        confirmationDialog.setOnNegativeButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling leaves the queued request in preferences and closes the screen.
                dialog.cancel();
                activity.finish();
            }
        });
        confirmationDialog.show(fragment.getChildFragmentManager(), DIALOG_ID_EMAIL);
    }

    /**
     * ON_RESULT fires first and ON_END fires last in onPostExecute, each with the request result.
     */
    public enum ProgressPosition {ON_RESULT, ON_END}

    public interface OnProgress {
        void onProgress(ProgressPosition position, boolean result);
    }


    /**
     * Selects what onPostExecute does when the API request fails: show an info dialog, offer to
     * email the purchase data to support, or quietly drop the queued request.
     */
    public enum HandleFailedRequest {SHOW_INFO, SHOW_EMAIL, REMOVE}
}
