/*
 * Offers a single choice of expense, income or transaction. ChoiceClickListener stores the tapped
 * row in selectedIndex, Continue passes it to continueListener, and both the Cancel button and a
 * dialog cancel report to cancelListener. The host activity must implement FragmentAttachListener.
 */
package app.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;

import app.main.DialogFinishListener;
import app.main.FragmentAttachListener;
import app.main.WidgetDialogListener;

import app.dialog.AlertDialogBuilder;

public class WidgetOptionDialog extends DialogFragment {
    public int selectedIndex;

    public WidgetDialogListener continueListener;
    public DialogFinishListener cancelListener;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ((FragmentAttachListener) activity).attachFragment(this);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A back press or outside touch reports through the same listener as the Cancel button.
        this.cancelListener.onCancel(dialog);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Array order sets the index meaning: 0 is expense, 1 is income and 2 is transaction.
        String[] options = {getResources().getString(R.string.widget_option_expense),
                getResources().getString(R.string.widget_option_income),
                getResources().getString(R.string.widget_option_transaction)};
        // The index is reset whenever the dialog is built, matching the preselected first row, so
        // a recreated dialog starts again at expense.
        selectedIndex = 0;

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.dialog_checkedtextview_item, options);

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setSingleChoiceItems(adapter, selectedIndex, new ChoiceClickListener(this, 2));
        builder.setPositiveButton(R.string.label_continue, new ChoiceClickListener(this, 1));
        builder.setNegativeButton(new ChoiceClickListener(this, 0));

        return builder.create();
    }
}
