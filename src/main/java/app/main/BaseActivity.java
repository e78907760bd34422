/*
 * Base activity that fills its public service fields through the application component on first
 * creation and manages the status bar color. Below API level 35, setStatusBarColor2 writes to the
 * window directly. From 35 on, it paints the view of a StatusBarTinter instead. That tinter only
 * exists after onPostCreate, so an earlier request is stored and replayed there.
 */
package app.main;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import app.listeners.SessionManager;

import com.garlalio.android.expensoor.App;

import app.callbacks.ActivityBase;

import app.pdf.DateFormats;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import app.pdf.PurchasePrefs;
import app.pdf.StatusBarTinter;

import app.budget.PeriodCalculator;

import app.auth.OAuthManager;

import ui.TimespanModel;

import app.cache.WidgetRegistry;

public abstract class BaseActivity extends ActivityBase {
    /**
     * Set after the first injection so that a repeated onCreate on the same instance does not
     * inject again.
     */
    public boolean registered = false;
    public boolean statusBarColorPending;
    public int pendingStatusBarColor = 0;
    public StatusBarTinter statusBarHelper;

    public PeriodCalculator periodCalculator;
    public DecimalFormatter decimalFormatter;
    public PurchasePrefs filterSettings;
    public WidgetRegistry widgetRegistry;
    public SessionManager sessionManager;
    public OAuthManager oauthManager;
    public MoneyFormatter moneyFormatter;
    public DateFormats dateFormats;
    public TimespanModel filterState;

    public void setStatusBarColor2(int color) {
        if (Build.VERSION.SDK_INT >= 35) {
            StatusBarTinter helper = statusBarHelper;
            if (helper != null) {
                // A fully transparent color (alpha 0) is replaced by the tinter's own color, so
                // passing 0 restores the tinter default.
                if (Color.alpha(color) == 0) {
                    color = helper.color;
                }
                helper.view.setBackgroundColor(color);
                return;
            }
            // Applied in onPostCreate once the tinter exists.
            pendingStatusBarColor = color;
            statusBarColorPending = true;
            return;
        }
        getWindow().setStatusBarColor(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!registered) {
            ((App) getApplicationContext()).appComponent.inject(this);
            registered = true;
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        StatusBarTinter helper = StatusBarTinter.tint(this);
        statusBarHelper = helper;
        // Replays a color requested during onCreate. If tint returns null, the request stays
        // pending and nothing is painted.
        if (helper != null && statusBarColorPending) {
            int color = pendingStatusBarColor;
            if (Color.alpha(color) == 0) {
                color = helper.color;
            }
            helper.view.setBackgroundColor(color);
        }
    }
}
