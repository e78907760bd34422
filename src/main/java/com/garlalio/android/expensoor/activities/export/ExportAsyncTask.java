/*
 * Sends an export request to the server in the background while a loading dialog is shown.
 * onPreExecute shows the dialog under the tag "sending", and doInBackground posts the Export model
 * through ExportsEndpoint using the given ApiAuth. onPostExecute then looks the dialog up by the
 * same tag, dismisses it and shows either a success toast or a server-error toast.
 */
package com.garlalio.android.expensoor.activities.export;

import android.content.Context;
import android.os.AsyncTask;
import androidx.fragment.app.FragmentManager;
import android.widget.Toast;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.fragments.LoadingDialog;
import com.telbelia.api.rest.model.Export;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.endpoint.ExportsEndpoint;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;

public class ExportAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final FragmentManager childFragmentManager;
    private final Export exportModel;
    private final ApiAuth mApiAuth;

    public ExportAsyncTask(Context context, FragmentManager childFragmentManager, Export exportModel, ApiAuth mApiAuth) {
        this.context = context;
        this.childFragmentManager = childFragmentManager;
        this.exportModel = exportModel;
        this.mApiAuth = mApiAuth;
    }

    @Override
    protected void onPreExecute() {
        // The tag lookup stops a second dialog from being stacked when one with this tag is
        // already attached.
        if (childFragmentManager.findFragmentByTag("sending") == null) {
            LoadingDialog.createDialog().show(childFragmentManager, "sending");
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ExportsEndpoint endpoint = new ExportsEndpoint(mApiAuth);
        try {
            endpoint.create(exportModel);
        } catch (TelbeliaApiException | IOException e) {
            // API and network failures both become false, so the user sees the same server-error
            // toast for either; other exceptions are not caught here.
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        LoadingDialog loadingDialog = (LoadingDialog) childFragmentManager.findFragmentByTag("sending");
        if (loadingDialog != null) {
            // Dismissing with state loss allowed avoids an exception if the host has already saved
            // its state by the time the request finishes.
            loadingDialog.dismissAllowingStateLoss();
        }

        if (aBoolean) {
            Toast.makeText(context, context.getString(R.string.export_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.export_error_server), Toast.LENGTH_SHORT).show();
        }
    }

}
