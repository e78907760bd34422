/*
 * Builds a yes/no AlertDialog on the host's database manager activity. It asks to drop the table
 * when kind is 0 and to delete all of the table's rows otherwise. The yes button gets a listener
 * of kind 1 and the no button one of kind 0; each listener holds this runnable so it can reach the
 * same host through host.target.
 */
package app.listeners;

import android.app.AlertDialog;

import app.util2.Helpers;

public  final class ConfirmTableDialogRunnable implements Runnable {

    public final int kind;
    public final ItemSelectionHandler host;

    public ConfirmTableDialogRunnable(ItemSelectionHandler itemSelectionHandler,int kind) {
        this.host = itemSelectionHandler;
        this.kind = kind;
    }



    @Override
    public final void run() {

        switch (kind) {
            case 0:
                TableDialogHost this_ = (TableDialogHost) this.host.target;
                // Avoids showing a dialog on an activity that is already being torn down.
                if (!this_.databaseManager.isFinishing()) {
                    new AlertDialog.Builder(this_.databaseManager)
                            .setTitle("Are you sure ?")
                            .setMessage("Pressing yes will remove " + Helpers.emptyText + " table from database")

                            .setPositiveButton("yes", new DropTableDialogListener(this,1))
                            .setNegativeButton("No", new DropTableDialogListener(this,0)).create().show();
                }
                break;

            default:{
                TableDialogHost this_5 = (TableDialogHost) this.host.target;
                if (!this_5.databaseManager.isFinishing()) {
                    new AlertDialog.Builder(this_5.databaseManager)
                            .setTitle("Are you sure?")
                            .setMessage("Clicking on yes will delete all the contents of " + Helpers.emptyText + " table from database")
                            .setPositiveButton("yes", new DeleteTableDialogListener(this,1))
                            .setNegativeButton("No", new DeleteTableDialogListener(this,0)).create().show();


                }
                break;

            }
        }
    }
}
