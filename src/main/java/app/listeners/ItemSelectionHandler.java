/*
 * Listens for spinner selections and acts on the object held in target, which kind selects. For
 * kind 0 the selected label of a table spinner picks an action: drop or delete through a
 * confirmation runnable, or add a row, which builds a scrollable form of label and input pairs,
 * one per column, and hands it to PlanningTask kind 0 on the UI thread. For other kinds the
 * selected position indexes the fragment's day list and opens a FinancialMonthChangeDialog for
 * that day. Kind 0 work is posted with runOnUiThread on the database manager activity, while the
 * dialog branch shows its fragment directly.
 */
package app.listeners;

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

import app.accountsdrawer.DayOption;
import app.accountsdrawer.FinancialMonthChangeDialog;
import app.accountsdrawer.FinancialMonthFragment;
import app.util2.Helpers;

/**
 * kind selects the target type: 0 is TableDialogHost, 1 is PopupHolder, 2 is SearchView, and any
 * other value is FinancialMonthFragment. Kinds 1 and 2 are in ItemSelectionHandlerInternals.
 */
public final class ItemSelectionHandler implements AdapterView.OnItemSelectedListener {
    /**
     * Cast on each callback to the type that kind selects, so the pair given to the constructor
     * must match or the selection fails with ClassCastException.
     */
    public final Object target;
    public final int kind;

    public ItemSelectionHandler(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0 : 
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.rgb(0, 0, 0));
                AndroidDatabaseManager activity = ((TableDialogHost) this.target).databaseManager;
                AdapterView<?> spin = ((TableDialogHost) this.target).tableSpinner;
                // The three label checks are independent string matches, and a label matching none
                // does nothing beyond the recolor; Drop and Delete pass this handler to
                // ConfirmTableDialogRunnable with mode 0 and 1.
                if (spin.getSelectedItem().toString().equals("Drop this table")) {
                    activity.runOnUiThread(new ConfirmTableDialogRunnable(this, 0));
                }
                if (spin.getSelectedItem().toString().equals("Delete this table")) {
                    activity.runOnUiThread(new ConfirmTableDialogRunnable(this, 1));
                }
                if (spin.getSelectedItem().toString().equals("Add row to this table")) {
                    List<TextView> rowList = new LinkedList<>();
                    List<EditText> editText = new LinkedList<>();
                    ScrollView scroll = new ScrollView(activity);
                    Cursor cursor = Helpers.cursor;
                    // When the flag is set, titles come from Helpers.selectedItems after
                    // prepareColumns runs; otherwise they are the column names of the shared
                    // Helpers.cursor. Either way one EditText is made per title, so both lists
                    // have the same length and index i pairs a label with its field.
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
                        // Ids are offset per row, so row 2 gets 402 for its label, 502 for its
                        // field and 602 for its row layout.
                        rowTextView.setId(400 + i);
                        rowTextView.setTextColor(Color.parseColor("#000000"));
                        editTextFields.setBackgroundColor(Color.parseColor("#F2F2F2"));
                        editTextFields.setTextColor(Color.parseColor("#000000"));
                        editTextFields.setId(500 + i);
                        LinearLayout ll = new LinearLayout(activity);
                        // Width 0 with weight 1 on both views splits the row evenly between label
                        // and field, and the height is fixed at 100 pixels.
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
                        // Each row is placed below the view whose id is one less than its own,
                        // which for row i above 0 is the previous row's layout, stacking rows top
                        // to bottom with a 20-pixel gap.
                        relativeLayoutParams_HeadingText.addRule(RelativeLayout.BELOW, ll.getId() - 1);
                        relativeLayoutParams_HeadingText.setMargins(0, 20, 0, 0);
                        rel_btn.addView(ll, relativeLayoutParams_HeadingText);
                    }
                    rel_btn.setBackgroundColor(Color.WHITE);
                    scroll.addView(rel_btn);
                    Log.d("Button Clicked", "");
                    // The scroll view and both lists become PlanningTask's first, change and
                    // filter slots, and kind 0 shows them in an Add/close dialog.
                    activity.runOnUiThread(new PlanningTask(this, scroll, rowList, editText, 0));
                }
                return;
            default: 
                FinancialMonthFragment f = (FinancialMonthFragment) this.target;
                // The first callback only arms the listener; later selections open the dialog
                if (!f.includePlanned) {
                    f.includePlanned = true;
                } else if ((f.days != null) && (position < f.days.size())) {
                    DayOption day = (DayOption) f.days.get(position);
                    if (day != null) {
                        Bundle bundle = new Bundle();
                        // The chosen day reaches the dialog as a serializable argument, and this
                        // fragment becomes its target with request code 0.
                        bundle.putSerializable("day_ordinal_tag", day);
                        FinancialMonthChangeDialog dialogFragment = new FinancialMonthChangeDialog();
                        dialogFragment.setArguments(bundle);
                        dialogFragment.setTargetFragment(f, 0);
                        // The dialog is only shown while the fragment is added, so
                        // getFragmentManager is never called on a detached fragment.
                        if (f.isAdded()) {
                            dialogFragment.show(f.getFragmentManager(), "financial_month_dialog_tag");
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
