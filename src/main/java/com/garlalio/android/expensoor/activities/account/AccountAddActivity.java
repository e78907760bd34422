/*
 * Lets the user create a new account or edit an existing one, then saves it through a batch of
 * content operations and schedules a sync. onCreate builds the account model from the intent
 * extras, inflates the bound layout and calls bindAccountView, which re-renders the view from
 * account, pendingAccount and presenter state. Keypad and currency screens return through
 * onActivityResult, which updates those models and calls bindAccountView again. Balance edits stay
 * in pendingAccount until the confirm menu item folds them into account and ends the activity with
 * the account id in the result.
 */
package com.garlalio.android.expensoor.activities.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.listeners.SessionManager;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.KeypadActivity;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;

import app.main.BaseToolbarActivity;

import app.account.AccountAddPresenter;
import app.account.AccountSyncCallback;
import app.account.ClickListener;

import app.databinding.AccountDetailBase;
import app.di.AppComponent;
import app.pdf.DateFormats;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import app.pdf.PurchasePrefs;
import app.pdf.ToastHelper;
import app.pdf.ViewUtils;
import app.budget.PeriodCalculator;
import app.auth.OAuthManager;
import app.cache.WidgetRegistry;
import app.core.MultiActionHandler;
import bank.sync.ChainMapper;
import app.bank.callbacks.BankConnectionListener;
import cloudbridge.CloudBridgeUtils;
import app.ui.widget.EditTextDialog;
import app.ui.widget.OnTextEnteredListener;
import app.ui.keypad.AmountMathDisplay;
import app.ui.keypad.KeypadDefaultMode;
import app.ui.keypad.PercentageDisplay;
import app.keypad.KeypadMode;
import app.keypad.KeypadSettings;
import app.items.ItemBase;
import app.dispatch.StringUtils;
import app.sync.batch.SyncScheduler;
import app.sync.action.SyncOperation;
import app.resources.ResourceLoader;
import ui.Account2;
import ui.AccountConnection2;
import ui.Amount;
import ui.BaseEntity;
import ui.BatchOperationList;
import ui.ConnectionStatus;
import ui.TimespanModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class AccountAddActivity extends BaseToolbarActivity implements BankConnectionListener, OnTextEnteredListener {

    public static final int NO_FLAGS = 0;

    /**
     * Data-binding object inflated in onCreate; every render method reads its views, so nothing
     * that touches it may run before onCreate has assigned it.
     */
    public AccountDetailBase binding;
    /**
     * Model being created or edited; its loaded flag separates the edit flow from the add flow
     * throughout the class.
     */
    public Account2 account;
    /**
     * Holds a balance and currency entered on the keypad but not yet applied to account; null
     * means no new balance is pending. onOptionsItemSelected copies it into account on confirm.
     */
    public Account2 pendingAccount;
    /**
     * Currency of the account at the first bindAccountView call; later renders compare against it
     * to decide whether the currency row may still be changed.
     */
    public Amount baseCurrency;
    /**
     * Created in onCreate, given this activity as its first element, and released in onDestroy.
     */
    public MultiActionHandler subscriptions;
    public MoneyFormatter moneyFormatter;
    public AccountAddPresenter presenter;
    /**
     * Each listener wraps this activity with its own int, and each is attached to one view in
     * onCreate or onResume.
     */
    public final ClickListener accountNameRowClickListener = new ClickListener(this, 1);
    public final ClickListener accountNameIconClickListener = new ClickListener(this, 2);
    public final ClickListener balanceClickListener = new ClickListener(this, 3);
    public final ClickListener editBalanceClickListener = new ClickListener(this, 4);
    public final ClickListener currencyClickListener = new ClickListener(this, 5);
    public final ClickListener connectionClickListener = new ClickListener(this, 6);
    public final ClickListener reconnectClickListener = new ClickListener(this, 7);
    public final ClickListener deleteClickListener = new ClickListener(this, 8);
    public final ClickListener mergeClickListener = new ClickListener(this, 9);

    /**
     * Starts the keypad screen for the given balance and currency under requestCode, and the
     * answer comes back in onActivityResult. The "new balance" display is only requested for
     * request code 321 on an already loaded account, and the "edit balance" display only for 322,
     * so other codes get neither flag.
     */
    public static void openKeypad(AccountAddActivity accountAddActivity, BigDecimal balance, Amount currency, int requestCode) {
        // Maps each keypad mode to the display class that renders it.
        HashMap displayModes = new HashMap<>();
        displayModes.put(KeypadMode.MODE_DEFAULT, KeypadDefaultMode.class);
        displayModes.put(KeypadMode.MODE_ACTION1, AmountMathDisplay.class);
        displayModes.put(KeypadMode.MODE_ACTION2, PercentageDisplay.class);
        ItemBase item = new ItemBase(currency, balance, null);
        KeypadSettings settings = new KeypadSettings(displayModes, 4, item);
        settings.showNewBalance = accountAddActivity.account.loaded && requestCode == 321;
        settings.showEditBalance = requestCode == 322;
        settings.enableFinish = true;
        accountAddActivity.startActivityForResult(KeypadActivity.createIntent(accountAddActivity.getBaseContext(), settings), requestCode);
    }

    /**
     * Only the account name is put in the intent; without an "account_id" extra,
     * createAccountModel builds a model with a null id.
     */
    public static Intent newIntent(Context context, String name) {
        Intent intent = new Intent(context, AccountAddActivity.class);
        intent.putExtra("account_name", name);
        return intent;
    }

    /**
     * Renders the account into the bound views and takes every value from the parameters, except
     * baseCurrency and the listener fields. With a pending balance it shows the new balance, the
     * old one and their absolute difference. Without one, it shows the stored name, balance and
     * limit, with null amounts shown as zero. It then sets which rows are visible from the bank
     * connection and presenter state, and styles the connection status.
     */
    public final void bindAccountView(AccountDetailBase binding,
                                      Account2 account,
                                      Account2 pendingAccount,
                                      AccountAddPresenter presenter,
                                      MoneyFormatter moneyFormatter) {

        // Set only on the first call, so it keeps the currency the screen opened with even after
        // the currency picker replaces account.currency.
        if (baseCurrency == null) {
            baseCurrency = account.currency;
        }
        Amount currentCurrency = account.currency;

        // Row locking only applies when editing a loaded account; a new account keeps both rows
        // clickable.
        if (account.loaded) {
            // Style : Currency
            View currencyView = binding.lCurrency;
            // Once a different currency has been picked, the currency row is dimmed to half alpha
            // and loses its listener, so it cannot be picked again in this session.
            if (baseCurrency.name.equals(currentCurrency.name)) {
                currencyView.setOnClickListener(currencyClickListener);
                currencyView.setAlpha(1f);
            } else {
                currencyView.setOnClickListener(null);
                currencyView.setAlpha(0.5f);
            }
            // Style: Edit Balance
            View editBalanceView = binding.lAccountLimit;
            // Editing the limit is blocked while a new balance differs from the stored one. For
            // example, a stored balance of 100 with a pending 150 dims the row, while a pending
            // 100 leaves it enabled.
            if (pendingAccount != null && account.balance.compareTo(pendingAccount.balance) != 0) {
                editBalanceView.setOnClickListener(null);
                editBalanceView.setAlpha(0.5f);
            } else {
                editBalanceView.setOnClickListener(editBalanceClickListener);
                editBalanceView.setAlpha(1f);
            }
        }
        // Account Details
        if (pendingAccount != null) {
            // New Balance
            binding.tvBalance.setText(moneyFormatter.formatCurrencyItem(pendingAccount.balance, pendingAccount.currency));
            binding.tvCurrency.setText(pendingAccount.currency.name);
            // old Balance
            binding.tvBalanceOld.setText(moneyFormatter.formatCurrencyItem(account.balance == null ? BigDecimal.ZERO : account.balance, account.currency));
            // Difference
            BigDecimal difference = pendingAccount.balance.subtract(account.balance == null ? BigDecimal.ZERO : account.balance).abs();
            binding.tvBalanceDifference.setText(moneyFormatter.formatCurrencyItem(difference, pendingAccount.currency));
            // Limit of current amount
            binding.tvAccountLimit.setText(moneyFormatter.formatCurrencyItem(
                    account.accountLimit == null ? BigDecimal.ZERO : account.accountLimit, pendingAccount.currency));
        } else {
            binding.tvTitle.setText(account.name);
            binding.tvCurrency.setText(account.currency.name);
            binding.tvBalance.setText(moneyFormatter.formatCurrencyItem(account.balance == null ? BigDecimal.ZERO : account.balance, account.currency));
            // Limit of current amount
            binding.tvAccountLimit.setText(moneyFormatter.formatCurrencyItem(
                    account.accountLimit == null ? BigDecimal.ZERO : account.accountLimit, account.currency));
        }

        // Change labels, visibility and layout positions of different items:
        View root = binding.getRoot();
        View connectionErrorLayout = binding.lStatus;
        TextView balanceLabel = binding.tvBalanceLabel;
        View differenceLayout = binding.lBalanceDifference;
        View oldBalanceLayout = binding.lBalanceOld;
        Button reconnectButton = binding.bStatus;
        View currencyItemView = binding.lCurrency;
        Context context = root.getContext();
        View editBalanceItemView = binding.lAccountLimit;
        // A bank-connected account hides the limit and currency rows and shows the connection
        // details instead.
        editBalanceItemView.setVisibility(account.connection != null ? View.GONE : View.VISIBLE);
        currencyItemView.setVisibility(account.connection != null ? View.GONE : View.VISIBLE);
        binding.lConnectionDetails.setVisibility(account.connection != null ? View.VISIBLE : View.GONE);
        reconnectButton.setVisibility(account.connection != null ? View.VISIBLE : View.GONE);
        // Both rows are hidden exactly when a connection exists, and then their container is
        // hidden as well.
        boolean balanceActionsHidden = editBalanceItemView.getVisibility() == View.GONE && currencyItemView.getVisibility() == View.GONE;
        binding.lCurrencyAndBalance.setVisibility(balanceActionsHidden ? View.GONE : View.VISIBLE);
        BaseEntity presenterAccount;
        // Old balance and difference rows appear only when a new balance is pending and the
        // presenter holds a loaded account. onCreate clears presenter.account, and only
        // onOptionsItemSelected sets it again.
        if (pendingAccount != null && (presenterAccount = presenter.account) != null && presenterAccount.loaded) {
            oldBalanceLayout.setVisibility(View.VISIBLE);
            differenceLayout.setVisibility(View.VISIBLE);
            balanceLabel.setText(context.getString(R.string.account_add_new_balance));
        } else {
            oldBalanceLayout.setVisibility(View.GONE);
            differenceLayout.setVisibility(View.GONE);
            balanceLabel.setText(context.getString(R.string.account_add_edit_balance));
        }

        // Bank connection styling (optional)
        AccountConnection2 connection = account.connection;
        if (connection != null) {
            ImageView connectionStatusIconView = binding.ivStatus;
            TextView connectionStatus = binding.tvStatus;
            // Resets the error row and the reconnect button made visible above; only INACTIVE and
            // ERROR statuses turn them back on, and every other status leaves them hidden.
            connectionErrorLayout.setVisibility(View.GONE);
            reconnectButton.setVisibility(View.GONE);
            ConnectionStatus status = connection.status;
            if (status == ConnectionStatus.INACTIVE || status == ConnectionStatus.ERROR) {
                int color = context.getColor(R.color.telbelia_red);
                connectionStatusIconView.setImageResource(R.drawable.ic_trip_error);
                ViewUtils.tintDrawable(connectionStatusIconView.getDrawable(), color);
                connectionStatus.setTextColor(color);
                connectionErrorLayout.setVisibility(View.VISIBLE);
                reconnectButton.setVisibility(View.VISIBLE);
                // The status is stored on the button so its click handler can tell which of the
                // two failure states it is handling.
                reconnectButton.setTag(status);
                if (status == ConnectionStatus.INACTIVE) {
                    connectionStatus.setText(R.string.bank_connection_medici_expired);
                    reconnectButton.setText(R.string.bank_connection_upgrade);
                } else if (status == ConnectionStatus.ERROR) {
                    connectionStatus.setText(R.string.bank_connection_error);
                    reconnectButton.setText(R.string.bank_connection_update_credentials);
                }
            }
            // The connection name is inserted into the sync label whatever the status is.
            binding.tvConnection.setText(context.getString(R.string.account_add_connection_sync, account.connection.connectionName));
        }
    }

    /**
     * Reads "account_id" and "account_name" from the launching intent. A null or empty name leaves
     * the name the Account2 constructor gave it, so an empty extra never blanks an existing name.
     */
    public final Account2 createAccountModel(Context context, SessionManager sessionManager) {
        String accountId = getIntent().getStringExtra("account_id");
        String accountName = getIntent().getStringExtra("account_name");
        Account2 account2 = new Account2(Account2.class, context, accountId, sessionManager.currentUser);
        if (!TextUtils.isEmpty(accountName)) {
            account2.name = accountName;
        }
        return account2;
    }

    @Override
    public final void onRetry() {
        // Only shows a no-network toast; nothing is retried here.
        ToastHelper.showToastResource(this, R.string.error_no_network_connection);
    }

    @Override
    public final void setLoading(boolean loading) {
        binding.pbLoader.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onTextEntered(String text) {
        // Keeps the model and the title view in step; the name is saved only when the confirm item
        // commits the account.
        account.name = text;
        binding.tvTitle.setText(text);
    }

    @Override
    public final void onConnectionSaved(BankConnection connection, BankConnectionCredentials credentials) {
        // Request code 100 routes the result to the branch of onActivityResult that schedules a
        // sync.
        startActivityForResult(CloudBridgeUtils.createReauthIntent(this, credentials, connection), 100);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case handles one request code used by this activity; results from any other code
        // are ignored.
        switch (requestCode) {
            // New balance entered on the keypad
            case 321:
                if (resultCode == RESULT_OK) {
                    // The keypad returns its settings object, and its value is the ItemBase built
                    // in openKeypad with the amount the user edited.
                    KeypadSettings settings = (KeypadSettings) data.getSerializableExtra("settings");
                    ItemBase object = (ItemBase) settings.value;
                    BigDecimal newBalance = object.amount;
                    Amount newCurrency = object.currency;
                    // The currency's rate is set from its amount field before use. The
                    // currency-picker case does the same.
                    newCurrency.rate = newCurrency.amount;
                    // A fresh pendingAccount replaces any earlier one, so only the latest keypad
                    // entry is kept until confirmation.
                    pendingAccount = new Account2(this);
                    pendingAccount.balance = newBalance;
                    pendingAccount.currency = newCurrency;
                    bindAccountView(binding, account, pendingAccount, presenter, moneyFormatter);
                }
                break;
            // Account limit entered on the keypad
            case 322:
                if (resultCode == RESULT_OK) {
                    KeypadSettings settings = (KeypadSettings) data.getSerializableExtra("settings");
                    ItemBase object = (ItemBase) settings.value;
                    BigDecimal limitValue = object.amount;
                    Amount newCurrency = object.currency;
                    newCurrency.rate = newCurrency.amount;
                    // The entered amount becomes the limit right away; unlike a new balance, it
                    // does not go through pendingAccount.
                    account.accountLimit = limitValue;
                    bindAccountView(binding, account, pendingAccount, presenter, moneyFormatter);
                }
                break;
            // Currency picked
            case 1:
                if (RESULT_OK == resultCode) {
                    Amount newCurrency = (Amount) data.getSerializableExtra("currency");
                    newCurrency.rate = newCurrency.amount;
                    // Both models get the new currency, so a pending balance and the stored
                    // account show the same currency after the rebind.
                    account.currency = newCurrency;
                    // if new Balance was entered we need to update this bit
                    if (pendingAccount != null) {
                        pendingAccount.currency = newCurrency;
                        bindAccountView(binding, account, pendingAccount, presenter, moneyFormatter);
                    } else {
                        bindAccountView(binding, account, null, presenter, moneyFormatter);
                    }
                }
                break;
            case 4536:
                if (resultCode == RESULT_OK) {
                    // Ends this activity with OK and echoes the request code back to the caller.
                    Intent intentResult = new Intent();
                    intentResult.putExtra("request_code", requestCode);
                    setResult(RESULT_OK, intentResult);
                    finish();
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    // Trigger sync
                    SyncScheduler.schedule(this, null, new AccountSyncCallback(this, 0));
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Do Injection
        AppComponent appComponent = ((App) getApplication()).appComponent;
        dateFormats = (DateFormats) appComponent.mapper.get();
        sessionManager = (SessionManager) appComponent.eventBus.get();
        periodCalculator = (PeriodCalculator) appComponent.retryConfig.get();
        super.moneyFormatter = (MoneyFormatter) appComponent.converter.get();
        decimalFormatter = (DecimalFormatter) appComponent.decimalFormat.get();
        filterSettings = (PurchasePrefs) appComponent.appContext.get();
        filterState = (TimespanModel) appComponent.viewModule.get();
        widgetRegistry = (WidgetRegistry) appComponent.formatter.get();
        oauthManager = (OAuthManager) appComponent.clientConfig.get();
        subscriptions = appComponent.createScheduler();
        // Extra Injection
        PeriodCalculator unusedPeriodCalculator = (PeriodCalculator) appComponent.retryConfig.get();
        moneyFormatter = (MoneyFormatter) appComponent.converter.get();
        presenter = (AccountAddPresenter) appComponent.tracker.get();
        // Must run after sessionManager is assigned, since the model is built for its current
        // user.
        account = createAccountModel(this, sessionManager);
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup container = (ViewGroup) findViewById(R.id.mainContent);
        // The layout is inflated straight into the mainContent container, with attach set to true.
        AccountDetailBase inflatedBinding = (AccountDetailBase) DataBindingUtil.inflate(inflater,
                R.layout.activity_add_account, container, true);
        binding = inflatedBinding;
        // Clearing the presenter's account keeps the old-balance and difference rows hidden until
        // the user confirms.
        presenter.account = null;
        inflatedBinding.lBalance.setOnClickListener(balanceClickListener);
        inflatedBinding.lAccountLimit.setOnClickListener(editBalanceClickListener);
        inflatedBinding.lCurrency.setOnClickListener(currencyClickListener);
        inflatedBinding.lConnectionDetails.setOnClickListener(connectionClickListener);
        inflatedBinding.bStatus.setOnClickListener(reconnectClickListener);
        inflatedBinding.bDelete.setOnClickListener(deleteClickListener);
        inflatedBinding.bMerge.setOnClickListener(mergeClickListener);
        inflatedBinding.lTitle.setOnClickListener(accountNameIconClickListener);
        inflatedBinding.lTitle.setOnClickListener(accountNameRowClickListener);
        // First render, with no pending balance.
        bindAccountView(binding, account, null, presenter, moneyFormatter);

        // Registers this activity with the subscription handler; onDestroy clears the reference
        // again.
        subscriptions.first = this;
        // A new account asks for its name straight away. The dialog starts with the name from the
        // intent extra, if there was one.
        if (!account.loaded) {
            EditTextDialog.newInstance(getString(R.string.account_add_edit_name), getString(R.string.account_add_edit_name_hint), account.name)
                    .show(getSupportFragmentManager(), "edit_text_dialog_tag");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm, menu);
        ViewUtils.tintMenuIconByTheme(this, menu.findItem(R.id.action_confirm));
        // A new account hides its title row, because the name comes from the dialog instead.
        if (!account.loaded) {
            binding.lTitle.setVisibility(View.GONE);
            binding.lTitle.setVisibility(View.GONE);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate never reached the point of creating the
        // handler.
        MultiActionHandler handler = subscriptions;
        if (handler != null) {
            handler.first = null;
            ((ChainMapper) handler.second).dispose();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm) {
            // The presenter gets the current account and this activity before its validator is
            // checked. When there are errors, nothing is saved and the activity stays open.
            AccountAddPresenter accountPresenter = presenter;
            accountPresenter.account = account;
            accountPresenter.attach(this);
            if (!presenter.validator.hasErrors()) {
                Account2 editedAccount = account;
                Account2 newAccount = pendingAccount;
                if (newAccount != null) {
                    // Initial balance has to change as well
                    BigDecimal prevInitialBalance = editedAccount.initialBalance == null ? BigDecimal.ZERO : editedAccount.initialBalance;
                    editedAccount.initialBalance = newAccount.balance.subtract(editedAccount.balance == null ? BigDecimal.ZERO : editedAccount.balance)
                            .add(prevInitialBalance);
                    // Balance has to change as well
                    editedAccount.balance = newAccount.balance;
                    editedAccount.currency = newAccount.currency;
                }

                // A stored sync error is marked retryable before the save is written.
                if (account.hasSyncError()) {
                    account.getSyncError().setRetryable(true);
                }

                BatchOperationList operations = new BatchOperationList();
                BaseEntity entity = account;
                // A loaded account has its sync state reset and gets an update operation; a new
                // one gets an insert operation.
                if (entity.loaded) {
                    entity.resetSyncState();
                    account.addUpdateOperation(operations, null);
                } else {
                    entity.addInsertOperation(operations, null);
                }

                // Commit batch operations
                operations.commit(getContentResolver());
                String accountId = account.localId;
                ResourceLoader.reset(this);
                // Queues a list modification for accounts and a single fetch for the user
                // resource, then schedules both as one sync.
                ArrayList requests = new ArrayList<>();
                StringUtils.dispatch(AccountsResource.class, SyncOperation.MODIFY_LIST, null, requests);
                StringUtils.dispatch(MeResource.class, SyncOperation.GET_SINGLE, null, requests);
                SyncScheduler.schedule(this, requests, null);
                // New intent with added ID
                Intent intent = getIntent();
                intent.putExtra("account_id", accountId);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        }
        // The item is reported as handled whether or not it was the confirm item, and whether or
        // not validation passed.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In night mode, toolbar and status bar both use the dark color, and the title and icons
        // use the creamy tone instead of white.
        final boolean isDarkMode = ViewUtils.isNightMode(this);
        final int color = isDarkMode ? getColor(R.color.telbelia_dark_mode_black) : getColor(R.color.telbelia_bank_primary_color);
        final int statusBarColor = getColor(!isDarkMode ? R.color.telbelia_bank_status_bar_color
                : R.color.telbelia_dark_mode_black);
        final int titleColor = isDarkMode ? getColor(R.color.telbelia_bg_creamy_dark) : getColor(R.color.white);
        // The title text is chosen by whether the account is loaded (edit) or not (add).
        final int titleResourceId = account.loaded ? R.string.account_add_edit_title_edit : R.string.account_add_edit_title_add;
        showDialog(getResources().getString(titleResourceId), color,
                statusBarColor, true);
        setToolbarTitleColor(titleColor);
        tintToolbarIcons(titleColor);
        setNavigationIcon(R.drawable.ic_back_arrow, isDarkMode ? R.color.telbelia_bg_creamy_dark : R.color.white);
        // The back arrow gets a ClickListener with code 0, distinct from the nine listener fields.
        setNavigationClickListener(new ClickListener(this, 0));
    }

    @Override
    public final void setProgressVisible(boolean visible) {
        // Same effect as setLoading: both toggle the one progress bar.
        binding.pbLoader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Shows or hides every toolbar menu item at once; nothing happens when the toolbar or its
        // menu is null.
        Toolbar toolbar = this.toolbar;
        if (toolbar != null && toolbar.getMenu() != null) {
            Menu menu = this.toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(enabled);
            }
        }
    }
}
