package app.listeners;

// The roles of ItemSelectionHandler that nothing in the app constructs: kind 0 belongs to the debug
// database screen (AndroidDatabaseManager, which the app lacks and never starts), kinds 1 and 2 to
// the list popup and search view internals of AppCompat. Moved here from ItemSelectionHandler; this
// file stays out of the build (README).

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import com.garlalio.android.expensoor.AndroidDatabaseManager;
import java.util.LinkedList;
import java.util.List;
import app.velrafen.DayOption;
import app.velrafen.FinancialMonthChangeDialog;
import app.velrafen.FinancialMonthFragment;
import app.util2.Helpers;
import widgets.PopupHolder;
import widgets.SelectionListView;

final class ItemSelectionHandlerInternals {

    static void onItemSelected(ItemSelectionHandler handler, AdapterView<?> adapterView, View view, int position, long id) {
        Object target = handler.target;
        int kind = handler.kind;
        switch (kind) {
            case 0 : 
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.rgb(0, 0, 0));
                AndroidDatabaseManager activity = ((TableDialogHost) target).activity;
                AdapterView<?> spin = ((TableDialogHost) target).spinner;
                // Options are matched by exact text, so renaming a spinner entry turns off its
                // action.
                if (spin.getSelectedItem().toString().equals("Drop this table")) {
                    activity.runOnUiThread(new ConfirmTableDialogRunnable(handler, 0));
                }
                if (spin.getSelectedItem().toString().equals("Delete this table")) {
                    activity.runOnUiThread(new ConfirmTableDialogRunnable(handler, 1));
                }
                if (spin.getSelectedItem().toString().equals("Add row to this table")) {
                    // rowList and editText are parallel: entry i holds the label and its input,
                    // and both lists always end up the same size.
                    List<TextView> rowList = new LinkedList<>();
                    List<EditText> editText = new LinkedList<>();
                    ScrollView scroll = new ScrollView(activity);
                    Cursor cursor = Helpers.cursor;
                    // With this flag set, labels come from Helpers.selectedItems after
                    // prepareColumns. Otherwise they come from the cursor's column names.
                    if (Helpers.sslPinningEnabled) {
                        activity.prepareColumns();
                        for (int i = 0; i < Helpers.selectedItems.size(); i++) {
                            String title = (String) Helpers.selectedItems.get(i);
                            TextView rowTextView = new TextView(activity.getApplicationContext());
                            rowTextView.setText(title);
                            rowList.add(rowTextView);
                        }
                        for (int i = 0; i < rowList.size(); i++) {
                            EditText editTextFields = new EditText(activity.getApplicationContext());
                            editText.add(editTextFields);
                        }
                    } else {
                        for (int i = 0; i < cursor.getColumnCount(); i++) {
                            String title = cursor.getColumnName(i);
                            TextView rowTextView = new TextView(activity.getApplicationContext());
                            rowTextView.setText(title);
                            rowList.add(rowTextView);
                        }
                        for (int i = 0; i < rowList.size(); i++) {
                            EditText editTextFields = new EditText(activity.getApplicationContext());
                            editText.add(editTextFields);
                        }
                    }
                    RelativeLayout rel_btn = new RelativeLayout(activity);
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    for (int i = 0; i < rowList.size(); i++) {
                        TextView rowTextView = rowList.get(i);
                        EditText editTextFields = editText.get(i);
                        // Each row gets three ids: label 400+i, input 500+i and row 600+i. These
                        // stay distinct only below 100 rows. For example, the label for i=100 gets
                        // 500, the same id as the first input.
                        rowTextView.setId(400 + i);
                        rowTextView.setTextColor(Color.parseColor("#000000"));
                        editTextFields.setBackgroundColor(Color.parseColor("#F2F2F2"));
                        editTextFields.setTextColor(Color.parseColor("#000000"));
                        editTextFields.setId(500 + i);
                        LinearLayout ll = new LinearLayout(activity);
                        // Width 0 with weight 1 splits the row evenly between label and input, at
                        // a height of 100 pixels.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 100);
                        params.weight = 1;
                        ll.addView(rowTextView, params);
                        ll.addView(editTextFields, params);
                        final int c = i;
                        ll.setId(600 + c);
                        Log.d("Edit Text Value", "" + editTextFields.getText().toString());
                        RelativeLayout.LayoutParams relativeLayoutParams_HeadingText = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT
                        );
                        // Each row is placed below the previous row's id, so row 602 sits below
                        // 601. Row 600 points to 599, which no row has, so it stays at the top.
                        relativeLayoutParams_HeadingText.addRule(RelativeLayout.BELOW, ll.getId() - 1);
                        relativeLayoutParams_HeadingText.setMargins(0, 20, 0, 0);
                        rel_btn.addView(ll, relativeLayoutParams_HeadingText);
                    }
                    rel_btn.setBackgroundColor(Color.WHITE);
                    scroll.addView(rel_btn);
                    Log.d("Button Clicked", "");
                    // PlanningTask kind 0 builds and shows the dialog on the UI thread.
                    activity.runOnUiThread(new PlanningTask(handler, scroll, rowList, editText, 0));
                }
                return;
            case 1 : 
                // A callback with INVALID_POSITION leaves the list as it is.
                if (position != AdapterView.INVALID_POSITION) {
                    SelectionListView listView = ((PopupHolder) target).popup;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                    }
                }
                return;
            case 2 : 
                androidx.appcompat.widget.SearchView va = (androidx.appcompat.widget.SearchView) target;
                va.o(position);
                return;
        }
    }
}
