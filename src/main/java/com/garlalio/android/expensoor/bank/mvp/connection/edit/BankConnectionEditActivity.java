/*
 * Displays one bank connection, taken from the serialised intent extra or loaded by id through the
 * ScopeHolder presenter, and implements the overridden callbacks that drive loading, enabling and
 * saving. showConnection fills the status views, the switches and the accounts loader from a
 * single connection object. Name edits stay on that object until confirm validates and saves it. A
 * save that returns credentials starts reauthorisation with request code 104, and its OK result
 * reloads the connection. onDestroy disposes the presenter and the reconnect helper's chain.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.databinding.ActivityBankConnectionEditBinding;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;

import java.util.ArrayList;
import java.util.List;

import app.bank.BankConnectionActionListener;
import app.bank.BankConnectionValidator;
import app.bank.BankConnectionClickListener;
import app.bank.ConnectionToggleListener;
import app.bank.ReconnectClickListener;
import app.bank.callbacks.BankConnectionListener;
import app.core.DispatchHolder;
import app.core.MultiActionHandler;
import app.di.AppComponent;
import app.main.BaseToolbarActivity;
import app.ui.widget.OnTextEnteredListener;
import bank.sync.ChainMapper;
import core.ScopeHolder;
import cloudbridge.CloudBridgeUtils;

/**
 * One bank connection: its status, accounts and switches (reminder, categorisation, transfers),
 * with refresh, reconnect, rename and delete. Done saves the switches and the name.
 */
public final class BankConnectionEditActivity extends BaseToolbarActivity implements BankConnectionListener, OnTextEnteredListener {
    public static final int REQUEST_CODE = 100;
    /**
     * Loader id for the connection's accounts; restartLoader with this id in showConnection
     * discards any earlier accounts load.
     */
    static final int ACCOUNTS_LOADER = 1;

    public ActivityBankConnectionEditBinding binding;
    /**
     * Null until showConnection runs, which is why confirm, result handling and renaming check it
     * first.
     */
    public BankConnection connection;
    public ScopeHolder presenter;
    public MultiActionHandler reconnectHelper;
    public ArrayList<String> selectedAccountNames = new ArrayList<>();
    public List selectedAccounts;
    public Menu menu;
    /**
     * Remembered so that a state set before the options menu exists is applied when the menu is
     * created.
     */
    public boolean saveEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBankConnectionEditBinding.inflate(getLayoutInflater(), (ViewGroup) mainContent, true);
        toolbar.setTitle(R.string.bank_connection_edit_title);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new BankConnectionClickListener(this, 3));
        AppComponent component = ((App) getApplicationContext()).appComponent;
        // The presenter and the reconnect helper get a reference back to this activity here;
        // onDestroy disposes the presenter and clears the helper's reference.
        presenter = new ScopeHolder(component.apiProvider.get());
        presenter.activity = this;
        reconnectHelper = component.createScheduler();
        reconnectHelper.first = this;
        binding.bStatus.setOnClickListener(new BankConnectionActionListener(this));
        binding.bDelete.setOnClickListener(new BankConnectionClickListener(this, 0));
        binding.bCategorizationMore.setOnClickListener(new BankConnectionClickListener(this, 1));
        binding.bTransferDetectionMore.setOnClickListener(new BankConnectionClickListener(this, 2));
        binding.lTitle.setOnClickListener(new BankConnectionClickListener(this, 4));
        binding.lAccounts.setOnClickListener(new BankConnectionClickListener(this, 5));
        binding.bUpdate.setOnClickListener(new ReconnectClickListener(this));
        // A passed connection is shown at once; without one, the presenter loads it by the id
        // extra.
        BankConnection passed = (BankConnection) getIntent().getSerializableExtra("intent_bank_connection_tag");
        if (passed != null) {
            showConnection(passed);
        } else {
            presenter.load(getIntent().getStringExtra("intent_bank_connection_id_tag"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm, menu);
        this.menu = menu;
        // Applies a setSaveEnabled call that arrived before the menu existed.
        setSaveEnabled(saveEnabled);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm) {
            // While the connection is still loading, confirm does nothing but is still consumed.
            if (connection != null) {
                // The name is trimmed and must not be empty; a failed check shows its message.
                BankConnectionValidator validator = new BankConnectionValidator();
                validator.connection = connection;
                validator.execute(this);
                if (!validator.result.hasMessages()) {
                    presenter.save(connection);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the screen unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 104 is the reauthorisation started in onConnectionSaved; afterwards the connection is
        // fetched again by its id so the new status shows.
        if (requestCode == 104 && connection != null) {
            presenter.load(connection.getId());
        } else if (requestCode == 105) {
            // The connection was deleted.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.dispose();
        // Clears the back reference set in onCreate, then disposes the helper's second member,
        // cast to ChainMapper.
        reconnectHelper.first = null;
        ((ChainMapper) reconnectHelper.second).dispose();
    }

    public BankConnection getBankConnection() {
        return connection;
    }

    public ArrayList<String> getAccountNames() {
        return selectedAccountNames;
    }

    public List getAccounts() {
        return selectedAccounts;
    }

    /**
     * Called from onCreate and onConnectionSaved; every view here is set again from the given
     * connection, so nothing is carried over from an earlier one.
     */
    public void showConnection(BankConnection bankConnection) {
        connection = bankConnection;
        binding.tvTitle.setText(bankConnection.getName());
        binding.tvStatus.setText(statusText(bankConnection));
        BankConnection.Status status = bankConnection.getStatus();
        // Only INACTIVE and INVALID_CREDENTIALS show the status button, each with its own label;
        // every other status, null included, hides it.
        if (status == BankConnection.Status.INACTIVE) {
            binding.bStatus.setVisibility(View.VISIBLE);
            binding.bStatus.setText(R.string.bank_connection_upgrade);
        } else if (status == BankConnection.Status.INVALID_CREDENTIALS) {
            binding.bStatus.setVisibility(View.VISIBLE);
            binding.bStatus.setText(R.string.bank_connection_update_credentials);
        } else {
            binding.bStatus.setVisibility(View.GONE);
        }
        // Refresh is possible when can_refresh is true (null counts as false) or the status is
        // INVALID_CREDENTIALS, CONSENT_EXPIRING or CONSENT_EXPIRED; for example, can_refresh null
        // with status ERROR disables the button.
        binding.bUpdate.setEnabled(Boolean.TRUE.equals(bankConnection.getCan_refresh()) || status == BankConnection.Status.INVALID_CREDENTIALS
                || status == BankConnection.Status.CONSENT_EXPIRING || status == BankConnection.Status.CONSENT_EXPIRED);
        // A null provider shows as an empty label.
        binding.tvApi.setText(bankConnection.getProvider() == null ? "" : bankConnection.getProvider().toString());
        // The listeners are set after the checked states, so showing a connection changes nothing.
        binding.lReminderContent.swReminder.setOnCheckedChangeListener(null);
        binding.swSettingsCategorization.setOnCheckedChangeListener(null);
        binding.swSettingsTransferDetection.setOnCheckedChangeListener(null);
        // Boolean.TRUE.equals turns a null setting into an unchecked switch.
        binding.lReminderContent.swReminder.setChecked(Boolean.TRUE.equals(bankConnection.getReminder()));
        binding.swSettingsCategorization.setChecked(Boolean.TRUE.equals(bankConnection.getCategorisation()));
        binding.swSettingsTransferDetection.setChecked(Boolean.TRUE.equals(bankConnection.getTransfers()));
        binding.lReminderContent.swReminder.setOnCheckedChangeListener(new ConnectionToggleListener(this, 0));
        binding.swSettingsCategorization.setOnCheckedChangeListener(new ConnectionToggleListener(this, 1));
        binding.swSettingsTransferDetection.setOnCheckedChangeListener(new ConnectionToggleListener(this, 2));
        // The previous connection's account names are dropped before the accounts loader is
        // restarted for this connection.
        selectedAccountNames.clear();
        LoaderManager.getInstance(this).restartLoader(ACCOUNTS_LOADER, null, new DispatchHolder(20, bankConnection, this));
    }

    /**
     * Checks run in order and the first match wins: INACTIVE, CONSENT_EXPIRED, ERROR or
     * INVALID_CREDENTIALS, then a connection never refreshed; otherwise the status name, or empty
     * text for a null status. For example, CONSENT_EXPIRING with a refreshed time shows its enum
     * name.
     */
    String statusText(BankConnection bankConnection) {
        BankConnection.Status status = bankConnection.getStatus();
        if (status == BankConnection.Status.INACTIVE) {
            return getString(R.string.bank_connection_medici_expired);
        } else if (status == BankConnection.Status.CONSENT_EXPIRED) {
            return getString(R.string.bank_connection_medici_consent_expired);
        } else if (status == BankConnection.Status.ERROR || status == BankConnection.Status.INVALID_CREDENTIALS) {
            // The server's error message is preferred; a missing error or message falls back to
            // the generic error string.
            return bankConnection.getError() != null && bankConnection.getError().getMessage() != null
                    ? bankConnection.getError().getMessage() : getString(R.string.bank_connection_error);
        } else if (bankConnection.getRefreshed() == null) {
            return getString(R.string.bank_connection_fetching_data);
        }
        return bankConnection.getStatus() == null ? "" : bankConnection.getStatus().toString();
    }

    @Override
    public void setLoading(boolean loading) {
        binding.pbLoader.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setSaveEnabled(boolean enabled) {
        saveEnabled = enabled;
        // Before onCreateOptionsMenu the menu is null, but the flag is still stored above.
        if (menu != null && menu.findItem(R.id.action_confirm) != null) {
            menu.findItem(R.id.action_confirm).setEnabled(enabled);
        }
    }

    public void setDeleteEnabled(boolean enabled) {
        binding.bDelete.setEnabled(enabled);
    }

    public void setRefreshing(boolean refreshing) {
        binding.pbUpdateLoader.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the button's space, so the layout does not shift while the spinner
        // shows.
        binding.bUpdate.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
    }

    public void showSessionExpired() {
        Toast.makeText(this, R.string.view_syncfail_bubbleText_401, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTextEntered(String text) {
        // The new name only changes the local object and the title; confirm validates and saves
        // it.
        if (connection != null) {
            connection.setName(text);
            binding.tvTitle.setText(text);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Goes through setSaveEnabled, so the confirm state also survives a menu created later.
        setSaveEnabled(enabled);
        setDeleteEnabled(enabled);
    }

    @Override
    public void onConnectionSaved(BankConnection bankConnection, BankConnectionCredentials credentials) {
        // Without credentials the save is complete and the returned connection is shown; otherwise
        // reauthorisation starts, and onActivityResult reloads the connection on its OK result.
        if (credentials == null) {
            showConnection(bankConnection);
            return;
        }
        startActivityForResult(CloudBridgeUtils.createReauthIntent(this, credentials, bankConnection), 104);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        setRefreshing(visible);
    }

    @Override
    public void onRetry() {
        // Only a toast is shown; nothing is retried from here.
        Toast.makeText(this, R.string.error_no_network_connection, Toast.LENGTH_SHORT).show();
    }
}
