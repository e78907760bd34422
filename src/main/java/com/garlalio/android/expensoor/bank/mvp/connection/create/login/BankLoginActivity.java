/*
 * Runs one bank login from the intent's action, institution, connection and credentials. A
 * BankConnectionHolder from the app component has this activity as its view, so server replies
 * come back through setLoading, showStep, showConnection, showInstitution, showLogo and the error
 * toasts. showLoginView picks the login: a reauthorisation with credentials opens the link flow or
 * the connect URL, a form provider with fields gets the app's form, and anything else asks the
 * server first. A new connection continues on the success screen under request 100, whose
 * RESULT_OK closes this screen with RESULT_OK as well.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.create.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankLoginSuccessActivity;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.pelleza.link.LinkLauncher;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;
import com.telbelia.api.rest.model.BankInstitution;
import com.telbelia.api.rest.model.BankProvider;
import com.telbelia.api.rest.model.Log;
import com.telbelia.api.rest.model.LoginFormField;

import java.util.HashMap;
import java.util.List;

import app.bank.connection.BankConnectionHolder;
import app.bank.connection.BankConnectionView;
import app.bank.connection.BankLoginResultCallback;
import app.bank.connection.ConnectionCallback;
import app.bank.login.BankLoginClickListener;
import app.bank.login.BankLoginFormView;
import app.bank.login2.BankLoginWebView;
import app.bank.timespan.TimespanCallback;
import app.bankauth.BankConnectionAction;
import app.main.BaseToolbarActivity;
import app.pdf.ViewUtils;
import app.planning.ResponseObserver;
import app.web.BrowserState;
import bank.sync.BankLoginData;
import bank.sync.KeyValuePair;
import bank.sync.LogEntry;

/**
 * Logs in to a bank: the app's own form, the aggregator's web page or its link flow, by provider.
 * A new login goes on to BankLoginSuccessActivity; a reauthorisation comes back with RESULT_OK.
 */
public final class BankLoginActivity extends BaseToolbarActivity implements BankConnectionView, TimespanCallback {
    public static final int STATE = 0;

    /** The institution being connected, as the link flow and the success screen need it. */
    public static final class LoginData {
        private final String institutionId;
        private final BankProvider provider;
        private final String country;
        private final boolean sandbox;

        public LoginData(String institutionId, BankProvider provider, String country, boolean sandbox) {
            this.institutionId = institutionId;
            this.provider = provider;
            this.country = country;
            this.sandbox = sandbox;
        }

        public String getInstitutionId() {
            return institutionId;
        }

        public BankProvider getProvider() {
            return provider;
        }

        public String getCountry() {
            return country;
        }

        public boolean isSandbox() {
            return sandbox;
        }
    }

    /**
     * Shared by every server call this screen makes; its view and connection are set in onCreate.
     */
    public BankConnectionHolder connectionHolder;
    public LoginData loginData;
    public BankInstitutionModel institution;
    public BankConnection connection;
    public BankConnectionCredentials credentials;
    public BankConnectionAction action;
    public FrameLayout loginView;
    public View loadingScreen;
    public TextView loadingLabel;
    /** From when the own form's connection imports entries; null imports all. */
    public String importFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appBarLayout.setVisibility(View.GONE);
        View content = getLayoutInflater().inflate(R.layout.activity_bank_connection_create, (ViewGroup) mainContent, true);
        loginView = content.findViewById(R.id.lLoginView);
        loadingScreen = content.findViewById(R.id.lLoadingScreen);
        loadingLabel = content.findViewById(R.id.tvLoadingLabel);
        connectionHolder = ((App) getApplicationContext()).appComponent.createDispatcher();
        // Server results reach this activity through the holder's view, so it is set before
        // showLoginView or submitLogin can start a request.
        connectionHolder.view = this;
        Intent intent = getIntent();
        action = (BankConnectionAction) intent.getSerializableExtra("intent_value_action");
        institution = (BankInstitutionModel) intent.getSerializableExtra("intent_value_institution_ext_id");
        connection = (BankConnection) intent.getSerializableExtra("intent_value_connection");
        credentials = (BankConnectionCredentials) intent.getSerializableExtra("intent_value_connection_credentials");
        // The holder keeps the connection from the intent, null when the intent carries none.
        connectionHolder.connection = connection;
        // The institution wins over the connection; a connection gives no country, so the success
        // screen then gets null for it.
        if (institution != null) {
            loginData = new LoginData(institution.getId(), institution.getProvider(), institution.getCountry(), false);
        } else if (connection != null) {
            loginData = new LoginData(connection.getInstitution(), connection.getProvider(), null, false);
        }
        Uri data = intent.getData();
        if (data != null) {
            // The aggregator's page came back through the app's link with the login it made.
            String loginId = data.getQueryParameter("connection_id");
            // Only on a first creation: a recreated activity, e.g. after rotation, keeps the same
            // intent data and would send the login a second time.
            if (savedInstanceState == null) {
                // With no fields this goes to the success screen, carrying the token, or the
                // connection_id when the token is absent.
                submitLogin(data.getQueryParameter("token"), null, loginId, null, null, null, null, null);
            }
            // Returning skips showLoginView, so no login view is built for a login that is already
            // done.
            return;
        }
        showLoginView();
    }

    void showLoginView() {
        // The loading overlay is hidden before any login view is shown.
        setLoading(false);
        BankProvider provider = loginData == null ? null : loginData.getProvider();
        // A reauthorisation with stored credentials skips the form: the link-flow provider reopens
        // the link for the connection's institution, and any other provider loads the credentials'
        // connect URL in the web view.
        if (action == BankConnectionAction.REAUTH && credentials != null) {
            if (credentials.getProvider() == BankProvider.PLAID) {
                openLink(connection == null ? null : connection.getInstitution());
            } else {
                showLogo(Uri.parse(credentials.getConnect_url()));
            }
            return;
        }
        // Fields come from the institution for a new login and from the connection otherwise; with
        // neither, the value is null and the form is skipped.
        List<LoginFormField> fields = institution != null ? institution.getForm() : connection != null ? connection.getForm() : null;
        // Only this provider gets the app's own form; an empty field list falls through to the
        // server request instead.
        if (provider == BankProvider.TELBELIA && fields != null && !fields.isEmpty()) {
            BankLoginFormView form = new BankLoginFormView(this);
            form.activity = this;
            form.hostActivity = this;
            form.connection = connection;
            form.createMode = getIntent().getBooleanExtra("intent_value_is_reauth_via_update", false);
            form.clickListener = new BankLoginClickListener(form, 1);
            form.timespanSelectListener = this;
            form.setFormFields(fields);
            if (institution != null) {
                form.bind(form.binding, institution.getId(), institution.getLogo(), institution.getName(), institution.getInstructions(),
                        institution.getUrl(), institution.getReminder(), provider);
            } else {
                // When institution is null the fields came from connection, so connection is
                // non-null here.
                form.bind(form.binding, connection.getInstitution(), connection.getLogo(), connection.getName(), connection.getInstructions(),
                        connection.getUrl(), connection.getReminder(), provider);
            }
            loginView.addView(form);
            return;
        }
        String institutionId = loginData == null ? null : loginData.getInstitutionId();
        // The server starts the connection and answers with the aggregator's login page (or, for
        // the link flow, the institution); ResponseObserver kind 3 hands it to showInstitution or
        // openConnectUrl.
        connectionHolder.iconField.execute(new ResponseObserver(connectionHolder, 3), new KeyValuePair(institutionId, theme()));
    }

    String theme() {
        // Sent with the institution id so the aggregator's page matches the app's night mode.
        return ViewUtils.isNightMode(this) ? "dark" : "light";
    }

    void openLink(String institutionId) {
        // Starts the link flow for institutionId, which is null when a reauthorisation has no
        // connection; results come back through the two BankLoginResultCallback instances.
        new LinkLauncher(new BankLoginResultCallback(this, 0), new BankLoginResultCallback(this, 1)).open(institutionId, null);
    }

    /**
     * A login is done: a form's fields are sent to the server at once; otherwise the success
     * screen sets the connection up with what the aggregator returned.
     */
    public void submitLogin(String token, String institutionId, String loginId, String title, String logoUrl, String note,
                            Boolean reminder, List fields) {
        // An explicit institutionId wins, then the one from loginData, else null; the return link
        // from onCreate passes null, so the intent's institution id is used.
        String institutionKey = institutionId != null ? institutionId : loginData == null ? null : loginData.getInstitutionId();
        BankProvider provider = loginData == null ? null : loginData.getProvider();
        if (fields != null) {
            HashMap<String, String> values = new HashMap<>();
            // Values are keyed by label, so two fields with the same label keep the later value.
            for (Object item : fields) {
                LoginFormField field = (LoginFormField) item;
                values.put(field.getLabel(), field.getValue());
            }
            // The form path sends the login right away with the picked import start and does not
            // open the success screen.
            connectionHolder.titleField.execute(new ConnectionCallback(1, 0, connectionHolder),
                    new BankLoginData(institutionKey, token, provider == null ? null : provider.toString(), importFrom, null, reminder, values));
            return;
        }
        String name = institution != null ? institution.getName() : title;
        String country = loginData == null ? null : loginData.getCountry();
        // A token takes precedence over loginId as the success screen's login id; its result under
        // request 100 is handled in onActivityResult.
        startActivityForResult(BankLoginSuccessActivity.createIntent(this, token != null ? token : loginId, institutionKey, provider, name, country,
                reminder), 100);
    }

    /** A reauthorisation is done; a token from the link flow is sent to the connection first. */
    public void reconnect(String token, String connectionId) {
        // Without a token the reauthorisation is already complete, so the screen closes with
        // RESULT_OK.
        if (token == null) {
            closeLogin(true);
            return;
        }
        BankProvider provider = loginData == null ? null : loginData.getProvider();
        // Sends the token to the existing connection, with no import start, reminder or form
        // values.
        connectionHolder.titleField.execute(new ConnectionCallback(1, 0, connectionHolder),
                new BankLoginData(loginData == null ? null : loginData.getInstitutionId(), token, provider == null ? null : provider.toString(), null,
                        connectionId, null, null));
    }

    public void log(Log.Level level, String message) {
        // A log entry that fails to send is only written to the app log; the login goes on.
        connectionHolder.credentialsField.execute(new app.disposable.RequestObserver() {
            @Override
            public void onError(Throwable error) {
                logging.AppLog.logger.error(error, "Bank login log not sent", new Object[0]);
            }
        }, new LogEntry(level, message));
    }

    @Override
    public void onTimespanPicked(String serviceString) {
        // Read when the form's login is sent; a later pick replaces an earlier one.
        importFrom = serviceString;
    }

    public void closeLogin(boolean done) {
        setResult(done ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The success screen finished with a connection; any other result from it leaves this
        // screen open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            closeLogin(true);
        } else if (requestCode == 666 && BrowserState.instance != null && BrowserState.instance.fileCallback != null) {
            // The bank page's file chooser (FileChooserClient) gets the picked file, or null when cancelled.
            Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
            // A cancelled pick or missing data gives null rather than an empty array.
            BrowserState.instance.fileCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            // Cleared so the answered chooser callback is not used again.
            BrowserState.instance.fileCallback = null;
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Only the overlay toggles; the login view below stays in place.
        loadingScreen.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showConnection(BankConnection bankConnection) {
        connection = bankConnection;
        // Both a reauthorisation and an update via reauthorisation end here with RESULT_OK instead
        // of opening the success screen.
        if (action == BankConnectionAction.REAUTH || getIntent().getBooleanExtra("intent_value_is_reauth_via_update", false)) {
            closeLogin(true);
            return;
        }
        String name = institution != null ? institution.getName() : bankConnection.getName();
        String country = loginData == null ? null : loginData.getCountry();
        Intent success = BankLoginSuccessActivity.createIntent(this, null, bankConnection.getInstitution(), bankConnection.getProvider(), name,
                country, bankConnection.getReminder());
        // createIntent got no login id, so for most providers it stored a null connection id; this
        // replaces it with the created connection's id.
        success.putExtra(BankLoginSuccessActivity.EXTRA_CONNECTION_ID, bankConnection.getId());
        startActivityForResult(success, 100);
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
        // A server reply naming an institution starts the link flow for it.
        openLink(bankInstitution.getId());
    }

    /** Opens the aggregator's login page in the app's web view. */
    @Override
    public void showLogo(Uri uri) {
        BankLoginWebView webView = new BankLoginWebView(this);
        webView.parentActivity = this;
        webView.activity = this;
        webView.listener = action;
        webView.connection = connection;
        webView.sessionTag = loginData == null ? null : loginData.getInstitutionId();
        webView.url = institution != null ? institution.getName() : connection != null ? connection.getName() : null;
        // Any earlier login view is removed so only this page is shown.
        loginView.removeAllViews();
        loginView.addView(webView);
        // The reminder is known only for a new login from an institution; otherwise null is
        // passed.
        webView.openLogin(this, uri.toString(), institution == null ? null : institution.getReminder());
    }

    @Override
    public void showStep(int step) {
        // Step 0 is the connect stage; every other step shows the fetching label.
        loadingLabel.setText(step == 0 ? R.string.bank_connection_connect_title : R.string.bank_connection_fetching_data);
    }
}
