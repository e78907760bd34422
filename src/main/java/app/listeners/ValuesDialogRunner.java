/*
 * Shows a non-cancelable "values" dialog over the database manager screen and holds the form views
 * and lists its Ok handler needs. The runner itself is the target of ActionClickListener action 0,
 * and close uses a DialogClickHandler with code 0.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.garlalio.android.expensoor.AndroidDatabaseManager;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ValuesDialogRunner implements Runnable {

    public final ScrollView scrollView;

    public final LinkedList labels;

    public final LinkedList inputs;

    public final Spinner spinner;

    public final ArrayList whereKeys;

    public final AndroidDatabaseManager manager;

    @Override
    public final void run() {
        Activity activity = this.manager;
        // Showing is skipped while the activity is finishing, so no dialog is attached to a window
        // that is going away.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle("values").setView(this.scrollView).setCancelable(false).setPositiveButton("Ok", new ActionClickListener(this, 0)).setNegativeButton("close", new DialogClickHandler(0)).create().show();
        }
    }

    public ValuesDialogRunner(AndroidDatabaseManager manager, ScrollView scrollView, Spinner spinner, LinkedList labels, LinkedList inputs, ArrayList whereKeys) {
        this.manager = manager;
        this.scrollView = scrollView;
        this.spinner = spinner;
        this.labels = labels;
        this.inputs = inputs;
        this.whereKeys = whereKeys;
    }
}
