package com.garlalio.android.expensoor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

import com.garlalio.android.expensoor.R;

/**
 * Dialog messages
 * 
 * 
 */
public class MessageBox {

    /**
     * Display simple dialog with predefined buttons
     * 
     * @param context
     *            - activity or application context
     * @param ussage
     *            - message to be shown in the dialog
     * @param title
     *            - title of the dialog
     * @param click
     *            - the action performed on click of the button
     */
    public static void showUmad(Context context, String ussage, String title, OnClickListener click) {
        /* Create new dialog */
        AlertDialog.Builder AskPassword = new AlertDialog.Builder(context);
        /* Shows message exactly as displayed and nothing happens */
        if (click == null) {
            // A null listener is replaced by one that does nothing; the button still closes the
            // dialog.
            click = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
        }

        /* Set the title for the dialog */
        AskPassword.setTitle(title);
        /* Set the message for the dialog */
        AskPassword.setMessage(ussage);
        /* Add button to accept the dialog and perform the click action */
        AskPassword.setNeutralButton(context.getString(R.string.messagebox_OK), click).show();
    }

    /**
     * Display simple dialog with predefined buttons
     * 
     * @param context
     *            - activity or application context
     * @param ussage
     *            - message to be shown in the dialog
     * @param title
     *            - title of the dialog
     */
    public static void showNotProUmad(Context context, String ussage, String title) {

        // Made final so the anonymous listener can capture it. Showing a dialog needs an Activity
        // context; an application context fails when the dialog is shown.
        final Context activity = context;
        /* Create new dialog */
        AlertDialog.Builder AskPassword = new AlertDialog.Builder(context);
        /* Shows message exactly as displayed and nothing happens */
        OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        OnClickListener clickpro = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the URI from the string resource with ACTION_VIEW; if no app can handle
                // it, startActivity throws ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity
                        .getString(R.string.telbelia_getptro_uri)));
                // Started from this context; a context that is not an Activity would need
                // FLAG_ACTIVITY_NEW_TASK.
                activity.startActivity(browserIntent);
            }
        };

        /* Set the title for the dialog */
        AskPassword.setTitle(title);
        /* Set the message for the dialog */
        AskPassword.setMessage(ussage);
        // Shown next to the neutral OK button, which closes the dialog without any action.
        AskPassword.setNegativeButton(context.getString(R.string.messagebox_learnmore), clickpro);
        /* Add button to accept the dialog and perform the click action */
        AskPassword.setNeutralButton(context.getString(R.string.messagebox_OK), click).show();

    }

}
