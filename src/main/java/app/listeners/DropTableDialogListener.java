/*
 * Handles the buttons of the drop-table confirmation. Kind 0, the No button, resets the table
 * spinner to its first entry. Any other kind issues DROP TABLE through the manager's dbHelper and
 * acts on the status message that comes back.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;

import app.util2.Helpers;
import com.garlalio.android.expensoor.AndroidDatabaseManager;

public  final class DropTableDialogListener implements DialogInterface.OnClickListener {


    public final ConfirmTableDialogRunnable owner;
    public final int kind;

    public DropTableDialogListener(ConfirmTableDialogRunnable o,int kind) {
        this.owner=o;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                TableDialogHost dialogHost = (TableDialogHost) this.owner.host.target;
                dialogHost.tableSpinner.setSelection(0);
                break;

            default:{
                String dropTableQuery="Drop table "+ Helpers.emptyText;
                ConfirmTableDialogRunnable owner = this.owner;

                // The second cursor in the returned list holds the status, so the list must have
                // at least two entries; column 0 of that cursor's last row is the message tested
                // below.
                ArrayList<Cursor> cu = ((TableDialogHost) owner.host.target).databaseManager.dbHelper.runQuery(dropTableQuery);
                Cursor mergetCursor1 = cu.get(1);

                mergetCursor1.moveToLast();
                Log.d("Drop table Mesage",mergetCursor1.getString(0));

                // A case-insensitive match on Success takes the green path; anything else shows
                // the message in red and resets the spinner to position 0.
                if(mergetCursor1.getString(0).equalsIgnoreCase("Success"))
                {

                    ((TableDialogHost) owner.host.target).databaseManager.statusText.setBackgroundColor(Color.parseColor("#2ecc71"));
                    ((TableDialogHost) owner.host.target).databaseManager.statusText.setText(Helpers.emptyText+ "Dropped successfully");
                    // On success the activity finishes and relaunches with its own intent, so the
                    // screen starts over from that intent; the status text set just above belongs
                    // to the instance being finished.
                    AndroidDatabaseManager manager=((TableDialogHost) owner.host.target).databaseManager;
                    manager.finish();
                    manager.startActivity(manager.getIntent());
                }
                else
                {
                    ((TableDialogHost) owner.host.target).databaseManager.statusText.setBackgroundColor(Color.parseColor("#e74c3c"));
                    ((TableDialogHost) owner.host.target).databaseManager.statusText.setText("Error:"+mergetCursor1.getString(0));
                    ((TableDialogHost) owner.host.target).tableSpinner.setSelection(0);
                }
                break;

            }


        }
    }
}
