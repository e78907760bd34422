/*
 * Dialog showing a limit notice whose text depends on the AccountLimitType stored in its
 * arguments, plus a learn-more button. Build it through newInstance so that the "resource_type"
 * argument exists, because onCreateDialog reads it back and switches on it.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;

import app.dialog.AlertDialogBuilder;
import app.callbacks.AlertDialogParams;
import app.listeners.DialogActionListener;

public class ProLimitDialog extends DialogFragment {

    /**
     * Create dialog and pass parameters.
     *
     * @param type Limit type.
     * @return Dialog fragment.
     */
    public static ProLimitDialog newInstance(AccountLimitType type) {

        // Create bundle with resource type.
        Bundle args = new Bundle();
        // Stored as a Serializable so the enum survives fragment recreation, when the framework
        // restores the arguments.
        args.putSerializable("resource_type", type);

        // Attach bundle to dialog fragment.
        ProLimitDialog fragment = new ProLimitDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // Initiate builder
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        String message;

        // A dialog created without newInstance has null arguments or a null type, and either case
        // throws NullPointerException here.
        switch ((AccountLimitType) getArguments().getSerializable("resource_type")) {
            case BUDGET:
                message = getString(R.string.pro_limit_budgets);
                break;
            case ACCOUNT:
                message = getString(R.string.pro_limit_accounts);
                break;
            case IMAGE:
                message = getString(R.string.pro_limit_images);
                break;
            default:
                // Reached only if AccountLimitType gains a constant without a matching case above.
                throw new RuntimeException("Unsupported resource type.");
        }

        // Set text.
        ((AlertDialogParams) builder.params).message = message;
        // The button's DialogActionListener receives this fragment and mode 7.
        builder.setPositiveButton(getString(R.string.pro_limit_notice_learn_more), new DialogActionListener(this, 7));

        return builder.create();
    }
}
