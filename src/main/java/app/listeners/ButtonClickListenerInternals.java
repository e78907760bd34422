/*
 * Runs the button actions of the debug database screen, chosen by the listener's kind. Kind 0 runs
 * the typed SQL through the screen's helper, shows the outcome in the status text and, when rows
 * come back, stores their cursor in the shared Helpers.cursor before redrawing the results. Kind 1
 * copies the tapped row's cell texts into Helpers.entrySets, then builds a scrollable form that
 * pairs each column name of Helpers.cursor with an editor holding that cell's text, under a
 * spinner of row actions. Kind 1 needs Helpers.cursor to be set, as kind 0 does.
 */
package app.listeners;

// Kinds 0 and 1 of ButtonClickListener: the query button and the table rows of the debug database
// screen (AndroidDatabaseManager). Moved here from ButtonClickListener.

import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import com.garlalio.android.expensoor.AndroidDatabaseManager;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.AddCategoryActivity;
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import app.util2.Helpers;
import app.notifications.NotificationsAdapter;
import app.timespan.PresetTimeSpan;
import app.timespan.TimeSpanType;
import app.dialog.ConfirmationDialog;
import app.accountsdrawer.TimeSpanPresetsFragment;
import ui.BudgetRecord;
import ui.ActivityTargetWrapper;
import ui.NotificationModel;
import ui.TimespanType;
import app.dialogs.EditEntryFragment;
import app.dialogs.EntryFormState;

final class ButtonClickListenerInternals {

    /**
     * What secondary and tertiary hold depends on kind: the hidden button and the query editor for
     * 0, the row cursor and the tapped TableRow for 1.
     */
    static void onClick(ButtonClickListener listener, View view) {
        Object target = listener.target;
        Object secondary = listener.secondary;
        Object tertiary = listener.tertiary;
        int kind = listener.kind;
        switch (kind) {
            case 0:
                AndroidDatabaseManager this_ = (AndroidDatabaseManager) target;
                // Results of an earlier query are removed first, so only the new outcome shows.
                this_.resultsTable.removeAllViews();
                Button b2 = (Button) secondary;
                b2.setVisibility(View.GONE);
                EditText et = (EditText) tertiary;
                String query = et.getText().toString();
                Log.d("query", query);
                // runQuery returns two cursors: index 0 holds the result rows, possibly null, and
                // index 1 a status row.
                ArrayList<Cursor> cu = this_.dbHelper.runQuery(query);
                Cursor mergeCursor = cu.get(0);
                Cursor mergetCursor1 = cu.get(1);
                // The status is read from the first column of the last row: "Success" in any
                // letter case counts as success, and any other text is shown as the error message.
                mergetCursor1.moveToLast();
                if (mergetCursor1.getString(0).equalsIgnoreCase("Success")) {
                    this_.statusText.setBackgroundColor(Color.parseColor("#2ecc71"));
                    if (mergeCursor != null) {
                        this_.statusText.setText("Queru Executed successfully.Number of rows returned :" + mergeCursor.getCount());
                        if (mergeCursor.getCount() > 0) {

                            // Helpers.cursor is shared with the table view; the old cursor is
                            // closed before being replaced, but not when it is the same object,
                            // which would close the cursor about to be shown.
                            if (Helpers.cursor != null && Helpers.cursor != mergeCursor) {
                                Helpers.cursor.close();
                            }
                            Helpers.cursor = mergeCursor;
                            this_.showTable(1);
                        }

                    } else {

                        // With no result cursor, Helpers.cursor is left as it was and the table is
                        // redrawn in mode 1.
                        this_.statusText.setText("Queru Executed successfully");
                        this_.showTable(1);
                    }
                } else {
                    this_.statusText.setBackgroundColor(Color.parseColor("#e74c3c"));
                    this_.statusText.setText("Error:" + mergetCursor1.getString(0));
                }
                // The status cursor is only read here, so it is closed once its text has been
                // used.
                mergetCursor1.close();
                break;
            case 1:
                ArrayList<String> entrySet = new ArrayList<String>();
                Cursor c2 = (Cursor) secondary;
                // Each cell of the tapped row is a LinearLayout whose first child TextView holds
                // the value; one text is taken per column of the secondary cursor, in column
                // order.
                for (int j = 0; j < c2.getColumnCount(); j++) {
                    LinearLayout ll2 = (LinearLayout) ((TableRow) tertiary).getChildAt(j);
                    TextView tv1 = (TextView) ll2.getChildAt(0);
                    entrySet.add(tv1.getText().toString());
                }
                Helpers.entrySets = (ArrayList) entrySet;
                AndroidDatabaseManager c = (AndroidDatabaseManager) target;
                final Cursor cursor = Helpers.cursor;
                final ArrayList<String> options = new ArrayList<String>();
                options.add("Click Here to Change this row");
                options.add("Update this row");
                options.add("Delete this row");
                final ArrayList<String> dataArray = (ArrayList) Helpers.entrySets;
                final LinkedList<TextView> colArray = new LinkedList<TextView>();
                final LinkedList<EditText> valArray = new LinkedList<EditText>();
                // Labels take the column names of Helpers.cursor, not of the secondary cursor, in
                // the same order as the values gathered above.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String columnName = cursor.getColumnName(i);
                    TextView tv1 = new TextView(c.getApplicationContext());
                    tv1.setText(columnName);
                    colArray.add(tv1);

                }
                for (int i = 0; i < colArray.size(); i++) {
                    String columnValue = dataArray.get(i);
                    EditText et1 = new EditText(c.getApplicationContext());
                    dataArray.add(columnValue);
                    et1.setText(columnValue);
                    valArray.add(et1);
                }
                Spinner spinner1;
                RelativeLayout mainLayout = new RelativeLayout(c);
                mainLayout.setBackgroundColor(Color.WHITE);
                RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                p3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                ScrollView sv1 = new ScrollView(c);
                LinearLayout ll5 = new LinearLayout(c);
                LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                p1.setMargins(0, 20, 0, 0);
                spinner1 = new Spinner(c.getApplicationContext());
                // The spinner offers the three row actions; the first entry, the prompt, is
                // selected by default.
                SpinnerArrayAdapter adapter1 = new SpinnerArrayAdapter(c, android.R.layout.simple_spinner_item, options, 2);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner1.setAdapter(adapter1);
                ll5.setId(R.id.fNotifications);
                ll5.addView(spinner1, p1);
                RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                p4.addRule(RelativeLayout.BELOW, 0);
                mainLayout.addView(ll5, p4);
                for (int i = 0; i < colArray.size(); i++) {
                    TextView tableColumnName = colArray.get(i);
                    EditText tableColumnValue = valArray.get(i);
                    // Ids follow the column index: labels 100+i, editors 200+i, row layouts 300+i,
                    // so column 2 gets 102, 202 and 302.
                    int a = Integer.parseInt(String.valueOf(100 + i));
                    tableColumnName.setId(a);

                    tableColumnName.setTextColor(Color.parseColor("#000000"));
                    a = Integer.parseInt(String.valueOf(200 + i));
                    tableColumnValue.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    tableColumnValue.setTextColor(Color.parseColor("#000000"));
                    tableColumnValue.setId(a);
                    Log.d("text View Value", "" + tableColumnName.getText().toString());
                    LinearLayout ll = new LinearLayout(c);
                    ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    a = Integer.parseInt(String.valueOf(300 + i));
                    ll.setId(a);
                    // Width 0 with weight 1 on both views splits each 100-pixel-high row evenly
                    // between the column name and its value.
                    LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(0, 100);
                    p2.weight = 1;
                    tableColumnName.setLayoutParams(p2);
                    tableColumnValue.setLayoutParams(p2);

                    ll.addView(tableColumnName);
                    ll.addView(tableColumnValue);
                    Log.d("Edit Text Value", "" + tableColumnValue.getText().toString());

                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The first row sits below the spinner holder; each later row sits below the
                    // row layout whose id is one less, so row 2 (id 302) goes below 301.
                    p.addRule(RelativeLayout.BELOW, i == 0 ? ll5.getId() : ll.getId() - 1);
                    p.setMargins(0, 20, 0, 0);
                    ll.getId();
                    mainLayout.addView(ll, p);
                }
                sv1.addView(mainLayout);
                // The form, the spinner and the label, editor and value lists, which share
                // indices, are handed over on the UI thread.
                c.runOnUiThread(new ValuesDialogRunner(c, sv1, spinner1, colArray, valArray, dataArray));
                break;

        }
    }
}
