/*
 * Confirmation dialog for deleting a budget: the delete button runs the listener stored in
 * deleteListener and cancel uses a fixed handler. On attach it registers itself with the
 * BudgetDetailsActivity held in its activity field.
 */
package budget.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;

import app.dialog.AlertDialogBuilder;
import app.listeners.ActionClickListener;
import app.listeners.DialogClickHandler;

public class DeleteBudgetDialogFragment extends DialogFragment {
    public BudgetDetailsActivity activity;
    public ActionClickListener deleteListener;

    @Override  // androidx.fragment.app.DialogFragment
    public final void onAttach(Activity host) {
        super.onAttach(host);
        // Uses the activity field, not the host argument, so that field must be set before the
        // fragment attaches or this throws NullPointerException.
        this.activity.attachFragment(this);
    }

    @Override  // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
        builder.setMessage(R.string.budget_details_delete_notice);
        builder.setPositiveButton(this.getString(R.string.delete), this.deleteListener);
        builder.setNegativeButton(this.getString(R.string.cancel), new DialogClickHandler(3));
        return builder.create();
    }
}
