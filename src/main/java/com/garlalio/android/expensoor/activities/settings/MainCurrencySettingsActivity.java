/*
 * Reads the main currency from the session and its update mode from the user's currency, then
 * shows them in three rows that open pickers through MainCurrencyClickListener codes 0 to 2. Save
 * first asks for confirmation through a dialog. confirmMainCurrency keeps the loading dialog and
 * launches SaveCurrencyCoroutine in the presenter's scope, and onSaveFailed dismisses that dialog.
 * Picker results replace mainCurrency or only its amount, which is the custom rate, and showValues
 * then redraws every row.
 */
package com.garlalio.android.expensoor.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.UserCurrency;

import app.auth.OAuthManager;
import app.cache.WidgetRegistry;
import app.dialog.AlertDialogBuilder;
import app.dialog.LoadingDialog;
import app.items.ScheduledItem;
import app.keypad.KeypadSettings;
import app.main.BaseToolbarActivity;
import app.main.FragmentAttachListener;
import app.onboarding2.DialogButtonListener;
import app.settings.CurrencyConvertDialog;
import app.settings.MainCurrencyClickListener;
import app.settings.SaveCurrencyCoroutine;
import coroutines.CoroutineHelper;
import presenter.MediciPresenter;
import ui.Amount;
import ui.DateRangeMode;
import ui.TimespanModel;

/**
 * Changes the main currency on the server (/me): the currency, how other currencies convert to it
 * (historical, custom rate or sign only), the custom rate, and whether the accounts' amounts are
 * converted. After saving, the data is synced anew.
 */
public final class MainCurrencySettingsActivity extends BaseToolbarActivity implements FragmentAttachListener {
    public static final int defaultFlag = 0;
    public static final int requestCode = 3;

    public final MediciPresenter presenter = new MediciPresenter();
    /**
     * scope and presenter are the same object.
     */
    public final MediciPresenter scope = presenter;
    public OAuthManager apiClient;
    public WidgetRegistry currencyStore;
    public TimespanModel timespanModel;
    public Amount mainCurrency;
    /**
     * HISTORICAL is kept when the user has no currency or the currency has no update mode.
     */
    public DateRangeMode updateType = DateRangeMode.HISTORICAL;
    public SwitchCompat convertSwitch;
    public LoadingDialog loadingDialog;
    public TextView currencyText;
    public TextView convertTypeText;
    public TextView customRateText;

    /** The save failed: the screen stays for another try. */
    public static void onSaveFailed(MainCurrencySettingsActivity activity) {
        // loadingDialog stays null until a save starts. It is dismissed only while it is still
        // added.
        if (activity.loadingDialog != null && activity.loadingDialog.isAdded()) {
            activity.loadingDialog.dismissDialog();
        }
        Toast.makeText(activity, R.string.error_no_network_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(R.layout.activity_main_currency_settings, (ViewGroup) findViewById(R.id.mainContent), true);
        // These three fields are aliases of the base activity's oauthManager, widgetRegistry and
        // filterState.
        apiClient = oauthManager;
        currencyStore = widgetRegistry;
        timespanModel = filterState;
        toolbar.setTitle("Main currency");
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new MainCurrencyClickListener(this, 3));
        currencyText = content.findViewById(R.id.tvCurrency);
        convertTypeText = content.findViewById(R.id.tvConvertType);
        customRateText = content.findViewById(R.id.tvCustomRate);
        convertSwitch = content.findViewById(R.id.swConvert);
        content.findViewById(R.id.lCurrency).setOnClickListener(new MainCurrencyClickListener(this, 0));
        content.findViewById(R.id.lConvertType).setOnClickListener(new MainCurrencyClickListener(this, 1));
        content.findViewById(R.id.lCustomRate).setOnClickListener(new MainCurrencyClickListener(this, 2));
        // Save does not write anything directly. The positive button of the confirmation goes to
        // DialogButtonListener code 1, and the negative button has no handler.
        content.findViewById(R.id.btnSave).setOnClickListener(v -> new AlertDialogBuilder(this)
                .setMessage(R.string.settings_currency_convert_title)
                .setPositiveButton(R.string.ok, new DialogButtonListener(this, 1))
                .setNegativeButton(null)
                .create().show());
        // The amount of this Amount holds the custom rate shown in the rate row.
        mainCurrency = sessionManager.createDataSet();
        // With no signed-in user record, currency is null and the default update mode stays.
        UserCurrency currency = sessionManager.currentUser.user != null ? sessionManager.currentUser.user.getCurrency() : null;
        if (currency != null && currency.getUpdate() != null) {
            // The mode is mapped by constant name between the two enums. Enum.valueOf throws
            // IllegalArgumentException for a name that DateRangeMode lacks.
            updateType = DateRangeMode.valueOf(currency.getUpdate().name());
        }
        showValues();
    }

    public void showValues() {
        currencyText.setText(mainCurrency.name);
        // The enum name is shown in lower case, so HISTORICAL appears as "historical".
        convertTypeText.setText(updateType.name().toLowerCase());
        // A null amount is displayed as "1".
        customRateText.setText(mainCurrency.amount != null ? mainCurrency.amount.toPlainString() : "1");
        // The rate row can be tapped only when the update mode is CUSTOM.
        customRateText.setEnabled(updateType == DateRangeMode.CUSTOM);
    }

    /** Saves the main currency on the server; the loading dialog shows meanwhile. */
    public void confirmMainCurrency(Boolean convertAmounts, LoadingDialog dialog) {
        loadingDialog = dialog;
        // The coroutine receives this activity, the convert choice and the dialog, and runs in the
        // presenter's scope.
        CoroutineHelper.launch(presenter, null, null, new SaveCurrencyCoroutine(this, convertAmounts, dialog, null), 3);
    }

    @Override
    public void attachFragment(Fragment fragment) {
        // An attached CurrencyConvertDialog gets this activity as its host, so its answer returns
        // here.
        if (fragment instanceof CurrencyConvertDialog) {
            ((CurrencyConvertDialog) fragment).dialogHost = this;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch is chosen by the extra alone: any OK result whose "currency" extra is an
        // Amount replaces the whole currency, including its rate, whatever the request code.
        if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("currency") instanceof Amount) {
            // If the new Amount has a null amount, the rate row falls back to "1".
            mainCurrency = (Amount) data.getSerializableExtra("currency");
            showValues();
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // The keypad hands back the custom rate it was opened with (MainCurrencyClickListener 2).
            mainCurrency.amount = ((ScheduledItem) ((KeypadSettings) data.getSerializableExtra("settings")).value).amount;
            // Only the rate changes here; the currency name stays as it was.
            showValues();
        }
    }
}
