/*
 * Puts the appearance picker into the base activity's content area, wires the back arrow and three
 * choice buttons to AppearanceClickListener, then marks the button that matches the user's stored
 * mode. The buttons are lazy values, each built once on its first getValue. updateSelection clears
 * all three, so exactly one ends up selected.
 */
package com.garlalio.android.expensoor.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;

import app.main.BaseToolbarActivity;
import app.pdf.PurchasePrefs;
import app.settings.AppearanceButtonProvider;
import app.settings.AppearanceClickListener;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Light, dark or automatic appearance, kept per user; the app applies it when it starts.
 */
public final class AppearanceActivity extends BaseToolbarActivity {
    public static final int defaultFlag = 0;
    public static final int STABLE_FLAGS = 0;

    /**
     * Provider indexes are not in the same order as the listener codes below: provider 1 builds
     * darkButton, while listener code 1 is attached to lightButton.
     */
    public final Lazy autoButton = LazyKt.lazy(new AppearanceButtonProvider(this, 0));
    public final Lazy darkButton = LazyKt.lazy(new AppearanceButtonProvider(this, 1));
    public final Lazy lightButton = LazyKt.lazy(new AppearanceButtonProvider(this, 2));
    public PurchasePrefs purchasePrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached to mainContent before any lazy button is first read below.
        getLayoutInflater().inflate(R.layout.activity_appearance, (ViewGroup) findViewById(R.id.mainContent), true);
        // This is the base activity's filterSettings under another name.
        purchasePrefs = filterSettings;
        toolbar.setTitle("Appearance");
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        // Listener code 3 is the navigation arrow. Codes 0, 1 and 2 go to the auto, light and dark
        // buttons.
        toolbar.setNavigationOnClickListener(new AppearanceClickListener(this, 3));
        ((View) autoButton.getValue()).setOnClickListener(new AppearanceClickListener(this, 0));
        ((View) lightButton.getValue()).setOnClickListener(new AppearanceClickListener(this, 1));
        ((View) darkButton.getValue()).setOnClickListener(new AppearanceClickListener(this, 2));
        // The mode is stored per user email. A value of 2 selects dark, 1 selects light, and any
        // other value, such as 0, falls back to auto.
        int mode = purchasePrefs.getDarkMode(sessionManager.currentUser.user.getEmail());
        // All three buttons are cleared first, so only the one chosen on the next line stays
        // selected.
        updateSelection();
        ((View) (mode == 2 ? darkButton : mode == 1 ? lightButton : autoButton).getValue()).setSelected(true);
    }

    /** Clears the choice shown, before the tapped one is marked. */
    public void updateSelection() {
        ((View) autoButton.getValue()).setSelected(false);
        ((View) lightButton.getValue()).setSelected(false);
        ((View) darkButton.getValue()).setSelected(false);
    }
}
