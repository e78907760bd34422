/*
 * Asks the user for the account's currency and then moves on to the Reminder screen. onCreate
 * seeds the picker from the account's active currency and then overrides it from saved instance
 * state if any exists. A confirm click writes the currency to the account, records it as recent
 * and opens Reminder for a result. Any result from Reminder finishes this activity. The code
 * survives recreation through onSaveInstanceState, which stores the picker's code under the key
 * onCreate reads back.
 */
package com.garlalio.android.expensoor.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.FragmentActivity;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.RecentCurrency;
import com.garlalio.android.expensoor.view.control.CustomSpinnerCurrencyPicker;
import com.garlalio.android.expensoor.view.signin.Reminder;

public class InitialSelectCurrency extends FragmentActivity {
	/** Set by the sign-in screen once an account has logged in. */
	public static boolean isLoggedIn = false;

    /**
     * Request code for Reminder, checked in onActivityResult.
     */
    private static final int INTENT_REQUEST_CODE_REMINDER = 1;
    private CustomSpinnerCurrencyPicker currencyPicker;
    private MyStateSaver data;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_initial_currency);

        // The picker is a fragment declared in the layout, so it can only be looked up after
        // setContentView.
        currencyPicker = (CustomSpinnerCurrencyPicker)getSupportFragmentManager()
                .findFragmentById(R.id.currency_picker);
        currencyPicker.setShowExchangeRates(false);
        currencyPicker.setCurrencyCode(Account.getActive(this).currency_active);
        
        final Button button = (Button) findViewById(R.id.initial_currency_ready);
        button.setOnClickListener(confirmListener);
        
        // Restore state -----------
        if (savedInstanceState != null) {
            // Runs after the account-based default, so a code saved before recreation replaces it.
            currencyPicker.setCurrencyCode(savedInstanceState.getString("currencyCode"));
        }
    }

    private View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The same picked code becomes both the account currency and the active currency with
            // Currency.MULTIPLIER. It is then saved and added to RecentCurrency.
            Account account = Account.getActive(InitialSelectCurrency.this);
            account.setCurrency(currencyPicker.getCurrencyCode(), true);
            account.setActiveCurrency(currencyPicker.getCurrencyCode(), Currency.MULTIPLIER, true);
            
            try {
                // A save failure is only logged. The flow still records the recent currency and
                // opens Reminder.
                account.update();
            } catch (SaveException e) {
                Log.e("Initial select currency - could not save account: " + e.getMessage());
                e.printStackTrace();
            }
            
            (new RecentCurrency(InitialSelectCurrency.this)).add(currencyPicker.getCurrencyCode(), Currency.MULTIPLIER);
            
            startActivityForResult(new Intent(InitialSelectCurrency.this, Reminder.class),
                    INTENT_REQUEST_CODE_REMINDER);
        }

    };

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalyticsHelper.onActivityStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsHelper.onActivityStart(this);
        GoogleAnalyticsHelper.trackView(this, "/welcome/currency");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code from Reminder, including a cancel, ends this activity.
        if (INTENT_REQUEST_CODE_REMINDER == requestCode) {
            finish();
        }
    }

    /**
     * Returns the versionName of the package that owns cls, or null when the package manager
     * cannot find that package.
     */
    public static String getVersionName(Context context, Class<?> cls) {
        try {
            ComponentName comp = new ComponentName(context, cls);
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * finish is called after super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "currencyCode", the key onCreate reads back from savedInstanceState.
        outState.putString("currencyCode", currencyPicker.getCurrencyCode());
    }
    
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, InitialSelectCurrency.class);
        return intent;
    }

    private class MyStateSaver
    {
        public String currencyPick = "";

    }
}
