/*
 * Hosts the number keypad as an AddEntryFragment, configured by a KeypadSettings passed under the
 * settings extra. One createIntent takes those settings directly; the other builds them from a
 * KeypadViewSettings that holds a KeypadAmountValue. onCreate fills the inherited service fields
 * from the app component, applies the theme from the settings and adds the fragment at most once.
 * showResult then gives the fragment its entry holder, built from the same settings.
 */
package com.garlalio.android.expensoor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.SessionManager;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import app.main.BaseToolbarActivity;
import app.main.ExtendedContentHost;

import app.layout.ValueHolder;

import app.dialog.AddEntryFragment;

import app.pdf.DateFormats;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import app.pdf.PurchasePrefs;

import app.di.AppComponent;

import app.cache.WidgetRegistry;

import app.ui.MultiTypeHolder;

import app.auth.OAuthManager;

import app.budget.PeriodCalculator;

import app.click.DrawerClickHandler;

import app.dispatch.StringUtils;

import app.keypad.KeypadSettings;
import app.keypad.KeypadMode;
import app.items.ItemBase;
import app.ui.keypad.AmountMathDisplay;
import app.ui.keypad.KeypadDefaultMode;
import app.ui.keypad.PercentageDisplay;

import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadAmountValue;

import java.util.HashMap;

import ui.TimespanModel;

public class KeypadActivity extends BaseToolbarActivity implements ExtendedContentHost {
    public static final int defaultFlag = 0;

    public KeypadSettings settings;

    public static Intent createIntent(Context context, KeypadSettings settings) {
        Intent intent = new Intent(context, KeypadActivity.class);
        intent.putExtra("settings", settings);

        return intent;
    }

    /** Gen-B keypad request (an amount value): runs on this keypad, whose result is a KeypadSettings with an ItemBase. */
    public static Intent createIntent(Context context, KeypadViewSettings viewSettings) {
        // The cast requires the view settings to carry a KeypadAmountValue; any other value type
        // throws ClassCastException.
        KeypadAmountValue value = (KeypadAmountValue) viewSettings.getValue();
        HashMap<KeypadMode, Class<?>> displayModes = new HashMap<>();
        displayModes.put(KeypadMode.MODE_DEFAULT, KeypadDefaultMode.class);
        displayModes.put(KeypadMode.MODE_ACTION1, AmountMathDisplay.class);
        displayModes.put(KeypadMode.MODE_ACTION2, PercentageDisplay.class);
        // The colour is shifted by one, so ordinal 0 becomes 1, and the item starts from the
        // value's currency and amount.
        KeypadSettings settings = new KeypadSettings(displayModes, viewSettings.getColour().ordinal() + 1,
                new ItemBase(value.getEntityCurrency().toAmount(), value.getAmount(), null));
        settings.theme = viewSettings.getTheme();
        // Maps by position, not by name: the selected mode's ordinal indexes KeypadMode. Both
        // enums must list their modes in the same order, and an ordinal past the end of KeypadMode
        // throws.
        settings.defaultMode = KeypadMode.values()[viewSettings.getSelectedKeypadMode().ordinal()];
        settings.locked = viewSettings.isDisableAmountChange();
        return createIntent(context, settings);
    }

    @Override
    public final void showResult(AddEntryFragment fragment) {
        fragment.entry = new ValueHolder(22, this.settings,
                new MultiTypeHolder(this, 17));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The inherited service fields are filled before super.onCreate, so they are set before
        // any of its code runs.
        AppComponent appComponent = ((App) getApplication()).appComponent;
        dateFormats = (DateFormats) appComponent.dateFormatsProvider.get();
        sessionManager = (SessionManager) appComponent.eventBus.get();
        widgetRegistry = (WidgetRegistry) appComponent.formatter.get();
        moneyFormatter = (MoneyFormatter) appComponent.moneyFormatter.get();
        decimalFormatter = (DecimalFormatter) appComponent.decimalFormatter.get();
        filterSettings = (PurchasePrefs) appComponent.appContext.get();
        filterState = (TimespanModel) appComponent.timespanModel.get();
        periodCalculator = (PeriodCalculator) appComponent.periodCalculator.get();
        oauthManager = (OAuthManager) appComponent.clientConfig.get();
        appComponent.eventBus.get();

        Bundle extras = getIntent().getExtras();
        // A launch without extras throws NullPointerException here; createIntent always supplies
        // the settings extra.
        settings = (KeypadSettings) extras.get("settings");

        // The theme from the settings is applied before super.onCreate so that it reaches the
        // inflated views.
        setTheme(settings.theme);

        super.onCreate(savedInstanceState);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = StringUtils.beginTransaction(manager, manager);

        // After recreation the fragment manager restores the tagged fragment, so a new one is
        // added only when none exists. The transaction is committed either way.
        if (getSupportFragmentManager().findFragmentByTag("keypad") == null) {

            AddEntryFragment fragment = new AddEntryFragment();
            transaction.add(R.id.mainContent, fragment, "keypad");
        }

        transaction.commit();

        showDialog("", getResources().getColor(R.color.telbelia_appbar_transparent), getResources().getColor(R.color.telbelia_appbar_transparent_dark), true);
        setNavigationIcon(2131231289, R.color.toolbar_icon_color);
        setNavigationClickListener(new DrawerClickHandler(this, 6));
        setNavigationDescription(getString(R.string.back));
    }
}
