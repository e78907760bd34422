/*
 * Pages a cursor's rows through a table layout, moving backward for kind 0 and forward for any
 * other kind. The 1-based current page lives in the static Helpers.pendingCount and the page limit
 * in Helpers.loadState, so every listener and the owning screen share one paging state. Child 0 of
 * the table is left untouched; each later row is filled from the cursor column by column until the
 * cursor's last row, and the remaining rows are hidden.
 */
package app.listeners;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.garlalio.android.expensoor.AndroidDatabaseManager;

import app.util2.Helpers;

public final class PageNavigationListener implements View.OnClickListener {
    public final int kind;
    public final AndroidDatabaseManager manager;
    public final Cursor cursor;

    public PageNavigationListener(AndroidDatabaseManager manager, Cursor cursor, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.cursor = cursor;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            // Previous page: move the cursor back to the first row of that page (ten rows per page)
            int column;
            boolean hasMoreRows = true;
            // This is the start of the previous page, computed before the decrement: on page 3, (3
            // - 2) * 10 = 20, the first row of page 2.
            int position = (Helpers.pendingCount - 2) * 10;
            // Page 1 has no predecessor, so a toast is shown and neither the cursor nor the page
            // count changes.
            if (Helpers.pendingCount == 1) {
                Toast.makeText(manager.getApplicationContext(), "This is the first page", Toast.LENGTH_LONG).show();
                return;
            }
            Helpers.pendingCount--;
            this.cursor.moveToPosition(position);
            for (int row = 1; row < manager.tableLayout.getChildCount(); row++) {
                TableRow tableRow = (TableRow) manager.tableLayout.getChildAt(row);
                if (hasMoreRows) {
                    tableRow.setVisibility(View.VISIBLE);
                    column = 0;
                    while (column < tableRow.getChildCount()) {
                        ((TextView) ((LinearLayout) tableRow.getChildAt(column)).getChildAt(0)).setText("" + this.cursor.getString(column));
                        column++;
                    }
                    // Once the last cursor row is shown, the remaining table rows are hidden and
                    // the cursor stays on that last row.
                    hasMoreRows = !this.cursor.isLast();
                    if (!this.cursor.isLast()) {
                        this.cursor.moveToNext();
                    }
                } else {
                    tableRow.setVisibility(View.GONE);
                }
            }
            // The previous page's start offset is stored in Helpers.defaultLimit; the next-page
            // branch does not update it.
            Helpers.defaultLimit = position;
            Log.d("index =", "" + Helpers.defaultLimit);
        } else {
            // Next page: continue from where the cursor currently stands
            int column;
            boolean hasMoreRows = true;
            // pendingCount is the page currently shown, and paging forward stops once it reaches
            // loadState.
            if (Helpers.pendingCount >= Helpers.loadState) {
                Toast.makeText(manager.getApplicationContext(), "This is the last page", Toast.LENGTH_LONG).show();
                return;
            }
            Helpers.pendingCount++;
            // The cursor is not repositioned here, because filling the current page already
            // advanced it past the last shown row, unless it stopped on the cursor's final row.
            for (int row = 1; row < manager.tableLayout.getChildCount(); row++) {
                TableRow tableRow = (TableRow) manager.tableLayout.getChildAt(row);
                if (hasMoreRows) {
                    tableRow.setVisibility(View.VISIBLE);
                    column = 0;
                    while (column < tableRow.getChildCount()) {
                        ((TextView) ((LinearLayout) tableRow.getChildAt(column)).getChildAt(0)).setText("" + this.cursor.getString(column));
                        column++;
                    }
                    hasMoreRows = !this.cursor.isLast();
                    if (!this.cursor.isLast()) {
                        this.cursor.moveToNext();
                    }
                } else {
                    tableRow.setVisibility(View.GONE);
                }
            }
        }
    }
}
