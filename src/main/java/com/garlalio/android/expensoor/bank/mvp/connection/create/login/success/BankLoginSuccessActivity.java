/*
 * Final screen of a new connection: createIntent packs the login id, institution, provider, name,
 * country and sync flag, and onCreate reads them into public fields for the create button's
 * handler. A BankConnectionHolder has this activity as its view. While a request runs, setLoading
 * disables the button, and showConnection returns RESULT_OK with the new connection's id. The
 * timespan view reports the user's pick through onTimespanPicked.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.create.login.success;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankInstitution;
import com.telbelia.api.rest.model.BankProvider;

import app.bank.connection.BankConnectionHolder;
import app.bank.connection.BankConnectionView;
import app.bank.timespan.TimespanCallback;
import app.click.DrawerClickHandler;
import app.main.BaseToolbarActivity;

/**
 * The last step of a new bank connection: the user picks from when entries are imported, and the
 * button (DrawerClickHandler kind 15) sends the login with that date to the server.
 */
public final class BankLoginSuccessActivity extends BaseToolbarActivity implements BankConnectionView, TimespanCallback {
    public static final String EXTRA_CONNECTION_ID = "intent_value_connection_id";

    public BankConnectionHolder connectionHolder;
    public String institutionId;
    public String loginId;
    /** The provider's name. */
    public String code;
    /** The date entries are imported from; null imports everything the bank has. */
    public String state;
    public String connectionId;
    public Boolean sync;
    public String selectedValue;
    public View createButton;

    public static Intent createIntent(Context context, String loginId, String institutionId, BankProvider provider, String name, String country,
                                      Boolean sync) {
        Intent intent = new Intent(context, BankLoginSuccessActivity.class);
        intent.putExtra("intent_value_login_id", loginId);
        intent.putExtra("intent_value_institution_id", institutionId);
        intent.putExtra("intent_value_provider", provider);
        intent.putExtra("intent_value_name", name);
        intent.putExtra("intent_value_country", country);
        // A Boolean object resolves to the Serializable overload of putExtra, so null is stored as
        // is and onCreate reads it back with getSerializableExtra.
        intent.putExtra("intent_value_sync", sync);
        // The aggregator's web login names the connection it made; the link flow's token does not.
        if (provider != BankProvider.PLAID) {
            // A null provider also takes this branch, so loginId is stored as the connection id
            // then too.
            intent.putExtra(EXTRA_CONNECTION_ID, loginId);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(R.layout.activity_bank_connection_login_success, (ViewGroup) mainContent, true);
        toolbar.setTitle(R.string.bank_connection_connect_title);
        Intent intent = getIntent();
        loginId = intent.getStringExtra("intent_value_login_id");
        institutionId = intent.getStringExtra("intent_value_institution_id");
        BankProvider provider = (BankProvider) intent.getSerializableExtra("intent_value_provider");
        // Null when no provider was passed; otherwise the enum's toString.
        code = provider == null ? null : provider.toString();
        // Null for a link-flow login, whose token is not a connection id.
        connectionId = intent.getStringExtra(EXTRA_CONNECTION_ID);
        sync = (Boolean) intent.getSerializableExtra("intent_value_sync");
        ((TextView) content.findViewById(R.id.tvBankName)).setText(intent.getStringExtra("intent_value_name"));
        ((BankTimespanSelectView) content.findViewById(R.id.lTimespanFrame)).listener = this;
        connectionHolder = ((App) getApplicationContext()).appComponent.createDispatcher();
        // Replies to the create request reach this screen through the holder's view.
        connectionHolder.view = this;
        createButton = content.findViewById(R.id.bCreateConnection);
        createButton.setOnClickListener(new DrawerClickHandler(this, 15));
    }

    @Override
    public void onTimespanPicked(String serviceString) {
        // Both fields hold the same pick; a later pick replaces an earlier one.
        selectedValue = serviceString;
        state = serviceString;
    }

    @Override
    public void setLoading(boolean loading) {
        // Disabling the button while a request runs keeps the login from being sent twice.
        createButton.setEnabled(!loading);
    }

    @Override
    public void showConnection(BankConnection bankConnection) {
        // BankLoginActivity reads RESULT_OK under request 100 and then closes itself with
        // RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CONNECTION_ID, bankConnection.getId()));
        finish();
    }

    @Override
    public void showEmpty() {
        Toast.makeText(this, R.string.bank_connection_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError() {
        Toast.makeText(this, R.string.error_no_network_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInstitution(BankInstitution bankInstitution) {
        ((TextView) findViewById(R.id.tvBankName)).setText(bankInstitution.getName());
    }

    @Override
    public void showLogo(Uri uri) {
        // Glide loads the logo asynchronously and scales it to fit inside the image view.
        com.bumptech.glide.Glide.with(this).load(uri).apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform()).into((android.widget.ImageView) findViewById(R.id.ivBankLogo));
    }

    /** While the connection is set up the button tells that the bank's data is being fetched. */
    @Override
    public void showStep(int step) {
        ((TextView) createButton).setText(R.string.bank_connection_fetching_data);
    }
}
