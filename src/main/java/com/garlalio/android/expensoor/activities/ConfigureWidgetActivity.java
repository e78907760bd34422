/*
 * Base for the screens that configure a home-screen widget; subclasses supply the widget type and
 * an analytics size label. It first reports a cancelled result, then shows a ConfigureDialog to
 * choose an entry type. Once that is confirmed, it shows a PickMonsterDialog whose chosen index
 * selects the widget. Dialog listeners are attached in onFragmentAttached by tag. Confirming the
 * second dialog sets and saves the widget, returns RESULT_OK with the widget id, logs an analytics
 * event and finishes, while cancelling either dialog just finishes.
 */
package com.garlalio.android.expensoor.activities;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.activities.widget.ConfigureDialog;
import com.garlalio.android.expensoor.activities.widget.PickMonsterDialog;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.utils.WidgetHelper;

public abstract class ConfigureWidgetActivity extends FragmentActivity
        implements OnFragmentAttached {

    private final static String DIALOG_ID_CONFIGURE  = "configure";
    private final static String DIALOG_ID_PICK       = "pick";
    private final static String STATE_ENTRY_TYPE     = "entry_type";

    /**
     * Set from the launching intent. It stays 0 when the intent has no extras, and becomes
     * INVALID_APPWIDGET_ID when the extras lack the id.
     */
    private int widgetId;
    /**
     * Survives recreation through onSaveInstanceState, and stays EXPENSE until the first dialog
     * picks another type.
     */
    private EntryModel.Type entryType = EntryModel.Type.EXPENSE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(STATE_ENTRY_TYPE) != null) {
            // Restored by enum name, matching what onSaveInstanceState stores.
            entryType = EntryModel.Type.valueOf(savedInstanceState.getString(STATE_ENTRY_TYPE));
        }

        // Set before anything else, so that leaving by back or through a cancelled dialog reports
        // a cancelled configuration and the host discards the new widget.
        setResult(RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (savedInstanceState == null) {
            // Shown only on a fresh start. After recreation, the fragment manager brings back
            // whichever dialog was showing, with the tag that onFragmentAttached matches.
            new ConfigureDialog().show(this.getSupportFragmentManager(), DIALOG_ID_CONFIGURE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_ENTRY_TYPE, entryType.name());
    }

    //
    // Fragment
    //
    @Override
    public void onFragmentAttached(Fragment fragment) {
        if (DIALOG_ID_CONFIGURE.equals(fragment.getTag())) {
            ConfigureDialog dialog = (ConfigureDialog) fragment;
            dialog.setOnConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // The dialog's index picks the type: 1 is INCOME, 2 is TRANSACTION, and 0 or
                    // any other value falls back to EXPENSE.
                    switch (i) {
                        case 1:
                            entryType = EntryModel.Type.INCOME;
                            break;

                        case 2:
                            entryType = EntryModel.Type.TRANSACTION;
                            break;

                        default:
                            entryType = EntryModel.Type.EXPENSE;
                            break;
                    }

                    // Shows the second dialog under DIALOG_ID_PICK, so the branch below attaches
                    // its listeners.
                    PickMonsterDialog.createDialog(entryType, getWidgetType())
                            .show(getSupportFragmentManager(), DIALOG_ID_PICK);
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });

        } else if (DIALOG_ID_PICK.equals(fragment.getTag())) {
            PickMonsterDialog dialog = (PickMonsterDialog) fragment;
            dialog.setOnConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index chosen in the picker, passed unchanged to both the widget
                    // setup and the saved settings.
                    WidgetHelper.setWidget(ConfigureWidgetActivity.this, widgetId, getWidgetType(),
                            entryType, which);
                    WidgetHelper.saveWidget(((App) getApplicationContext()).getApplicationComponent().createPrefUtil(),
                                            getWidgetType(), widgetId, which, entryType);

                    Intent resultValue = new Intent();
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    // Replaces the cancelled result set in onCreate; the extra carries the widget
                    // id the host expects back.
                    setResult(RESULT_OK, resultValue);

                    WidgetHelper.createMonsterGaEvent(((App) getApplicationContext())
                                    .getApplicationComponent()
                                    .createAnalyticsHelper(),
                            entryType, getGaSize(), getGaMonster(which));
                    // finish comes last, after the result and the analytics event are in place.
                    finish();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    private String getGaMonster(int which) {
        // Maps the picker index to an analytics label. For example, 2 gives "monster_irish", and
        // any index outside 0 to 8 throws a RuntimeException that names it.
        switch (which) {
            case 0: return "monster_plus";
            case 1: return "monster_coffee";
            case 2: return "monster_irish";
            case 3: return "monster_math";
            case 4: return "monster_kinky";
            case 5: return "monster_cloud";
            case 6: return "monster_scientist";
            case 7: return "monster_twins";
            case 8: return "monster_mushroom";
            default: throw new RuntimeException(String.format("Invalid widget: %d", which));
        }
    }

    protected abstract String getGaSize();

    protected abstract WidgetHelper.WidgetType getWidgetType();
}
