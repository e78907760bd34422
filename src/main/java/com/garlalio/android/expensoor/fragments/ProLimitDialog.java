/*
 * Builds an alert dialog that shows one of three limit messages, chosen by resource type, with one
 * button that opens LearnMoreActivity. createDialog stores the enum in the arguments under
 * ARG_RESOURCE_TYPE. onCreateDialog reads it back and maps it to a string through getText.
 */
package com.garlalio.android.expensoor.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;

public class ProLimitDialog extends DialogFragment {

    public enum ResourceType {

        BUDGET, ACCOUNT, IMAGE

    }

    private static String ARG_RESOURCE_TYPE = "resource_type";

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder
                .setMessage(getText((ResourceType) getArguments().getSerializable(ARG_RESOURCE_TYPE)))
                .setPositiveButton(getString(R.string.pro_limit_notice_learn_more), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        // The intent is built from, and started by, this fragment's host activity.
                        startActivity(LearnMoreActivity.createIntent(getActivity()));
                    }
                });

        return builder.create();
    }

    /**
     * A null type throws NullPointerException at the switch. The default branch is reached only by
     * an enum constant not listed here.
     */
    private String getText(ResourceType resourceType) {
        switch (resourceType) {
            case BUDGET:
                return getString(R.string.pro_limit_budgets);
            case ACCOUNT:
                return getString(R.string.pro_limit_accounts);
            case IMAGE:
                return getString(R.string.pro_limit_images);
            default:
                throw new RuntimeException("Unsupported resource type.");
        }
    }

    public static ProLimitDialog createDialog(ResourceType resourceType) {
        Bundle bundle = new Bundle();
        // Enums are Serializable, so the type survives in the arguments bundle when the fragment
        // is recreated.
        bundle.putSerializable(ARG_RESOURCE_TYPE, resourceType);

        ProLimitDialog dialog = new ProLimitDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

}
