/*
 * Picks the login view for a bank-connection screen from the extras in a Bundle. createView reads
 * the action first. CREATE needs an institution model, while REAUTH needs both a connection and
 * its credentials. Each path then branches on the provider: both Salt Edge providers share one
 * view, and Telbelia gets either a web view or a native form. Null comes back for a missing
 * bundle, an unknown action, missing extras or an unsupported provider, and only the last of these
 * shows a toast.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.create.login.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.bankauth.BankConnectionAction;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginContract;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.view.saltedge.SaltEdgeLoginView;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import app.pdf.ToastHelper;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;
import com.telbelia.api.rest.model.BankProvider;
import com.telbelia.sdk.java.ApiAuth;

public class BankLoginViewFactory {

    /**
     * The activity goes to the views that need it (SaltEdgeLoginView and BankLoginFormView), and
     * the context goes to the web view and the toast.
     */
    private Context context;
    private Activity activity;
    private Bundle bundle;

    public BankLoginViewFactory(Context context, Activity activity, Bundle bundle) {
        this.context = context;
        this.activity = activity;
        this.bundle = bundle;
    }

    /**
     * Callers must handle null. For example, a bundle whose action is REAUTH but has no
     * credentials gives null with no toast.
     */
    public View createView(BankLoginContract.View view, ApiAuth apiAuth) {
        View viewContainer = null;
        if (bundle != null) {

            // A missing action extra reads as null and matches neither branch.
            BankConnectionAction action = (BankConnectionAction) bundle.getSerializable("intent_value_action");
            if (action == BankConnectionAction.CREATE) {
                BankInstitutionModel bankModel = (BankInstitutionModel) bundle.getSerializable("intent_value_institution_ext_id");
                // The re-auth flag, which defaults to false, and the connection reach only the
                // Telbelia form view. The other views ignore them.
                boolean isToReAuthViaCreate = bundle.getBoolean("intent_value_is_reauth_via_update", false);
                BankConnection connection = (BankConnection) bundle.getSerializable("intent_value_connection");
                // Without an institution model nothing is built and the user gets no feedback.
                if (bankModel != null) {
                    viewContainer = generateLoginView(bankModel.getProvider(), view, bankModel, action, apiAuth, isToReAuthViaCreate, connection);
                }
            } else if (action == BankConnectionAction.REAUTH) {
                BankConnectionCredentials credentials = (BankConnectionCredentials) bundle.getSerializable("intent_value_connection_credentials");
                BankConnection connection = (BankConnection) bundle.getSerializable("intent_value_connection");
                // Both extras are required, and if either is absent the result is null.
                if (connection != null && credentials != null) {
                    viewContainer = generateReAuthView(connection.getProvider(), view, connection, credentials, action, apiAuth);
                }
            }
        }
        return viewContainer;
    }

    /**
     * The provider is checked with constant.equals(bankProvider), so a null provider fails every
     * check and lands in the unsupported branch instead of throwing.
     */
    private View generateLoginView(BankProvider bankProvider, BankLoginContract.View view, BankInstitutionModel bankModel, BankConnectionAction action, ApiAuth mApiAuth, boolean isToReAuthViaCreate, BankConnection connection) {
        // Both Salt Edge providers share one view. Telbelia uses the web view only when a connect URL
        // is present and falls back to the native form otherwise.
        if (BankProvider.SALTEDGE.equals(bankProvider) || BankProvider.SALTEDGE_PARTNER.equals(bankProvider)) {
            return new SaltEdgeLoginView(activity, view, bankModel, action);
        } else if (BankProvider.TELBELIA.equals(bankProvider)) {
            // TextUtils.isEmpty treats null and "" the same, so either one selects the native
            // form.
            if (!TextUtils.isEmpty(bankModel.getConnect_url())) {
                return new BankLoginWebView(this.context, view, bankModel, action, mApiAuth);
            } else {
                return new BankLoginFormView(context, activity, view, bankModel, isToReAuthViaCreate, connection);
            }
        } else {
            // The toast is the only signal, since the caller just receives null.
            ToastHelper.INSTANCE.showToast(this.context, "Provider not supported", Toast.LENGTH_LONG);
            return null;
        }
    }

    /**
     * The re-auth counterpart of generateLoginView, driven by the stored connection instead of an
     * institution model.
     */
    private View generateReAuthView(BankProvider bankProvider, BankLoginContract.View view, BankConnection model, BankConnectionCredentials credentials, BankConnectionAction action, ApiAuth mApiAuth) {
        if (BankProvider.SALTEDGE.equals(bankProvider) || BankProvider.SALTEDGE_PARTNER.equals(bankProvider)) {
            // Here the Salt Edge connect URL comes from the credentials, while the Telbelia branch
            // below checks the connection's own URL.
            return new SaltEdgeLoginView(activity, view, model, credentials.getConnect_url(), action);
        } else if (BankProvider.TELBELIA.equals(bankProvider)) {
            if (!TextUtils.isEmpty(model.getConnect_url())) {
                return new BankLoginWebView(this.context, view, model, action, mApiAuth);
            } else {
                // This uses the form constructor that takes only the connection, with no re-auth
                // flag.
                return new BankLoginFormView(context, activity, view, model);
            }
        } else {
            ToastHelper.INSTANCE.showToast(this.context, "Provider not supported", Toast.LENGTH_LONG);
            return null;
        }
    }

}
