/*
 * Base activity for configuring an app widget. On first creation it marks the result as cancelled,
 * reads the widget id from the intent and shows the configure dialog. attachFragment finds each
 * dialog by its tag and gives it continue and cancel listeners; cancelling either dialog finishes
 * the activity. The entry type defaults to expense and survives recreation through the saved
 * state. Subclasses supply createPresenter.
 */
package app.main;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.pdf.MonsterSize;
import app.ui.widget.ConfigureWidgetDialog;
import app.ui.widget.WidgetOptionDialog;
import ui.RecordType;

public abstract class WidgetConfigActivity extends FragmentActivity implements FragmentAttachListener {
    public RecordType entryType;
    public int appWidgetId;

    public WidgetConfigActivity() {
        entryType = RecordType.EXPENSE;
    }

    public abstract MonsterSize createPresenter();

    @Override
    public final void attachFragment(Fragment fragment) {
        // Dialogs are matched by the tag they were shown with, and fragments with other tags get
        // no listeners. A fragment with one of these tags must be of the matching dialog type, or
        // the cast fails.
        if ("configure".equals(fragment.getTag())) {
            WidgetOptionDialog widgetOptionDialog = (WidgetOptionDialog) fragment;
            widgetOptionDialog.continueListener = new WidgetDialogListener(this, 0);
            widgetOptionDialog.cancelListener = new DialogFinishListener(this, 0);
        } else if ("pick".equals(fragment.getTag())) {
            ConfigureWidgetDialog configureWidgetDialog = (ConfigureWidgetDialog) fragment;
            configureWidgetDialog.listener = new WidgetDialogListener(this, 1);
            configureWidgetDialog.cancelListener = new DialogFinishListener(this, 1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getSerializable("entry_type") != null) {
            this.entryType = (RecordType) savedInstanceState.getSerializable("entry_type");
        }
        // The result is set to cancelled first, so leaving without completing configuration
        // reports cancellation to the widget host.
        setResult(RESULT_CANCELED);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without the extra the id becomes INVALID_APPWIDGET_ID, and without any extras it
            // keeps its default of 0.
            this.appWidgetId = extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // After recreation the fragment manager restores the dialog itself, so showing it again
        // would add a second copy.
        if (savedInstanceState == null) {
            WidgetOptionDialog optionDialog = new WidgetOptionDialog();
            optionDialog.show(getSupportFragmentManager(), "configure");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putSerializable("entry_type", this.entryType);
    }
}
