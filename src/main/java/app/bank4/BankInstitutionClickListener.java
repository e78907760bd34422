/*
 * Handles a choice in an institution dialog by storing the chosen institution's identifier in the
 * dialog builder's params, then starting the connection flow for that institution from the
 * fragment.
 */
package app.bank4;

import android.content.DialogInterface;

import app.callbacks.AlertDialogParams;

import cloudbridge.CloudBridgeUtils;

import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;

import app.dialog.AlertDialogBuilder;

public final class BankInstitutionClickListener implements DialogInterface.OnClickListener {
    public final BankInstitutionsFragment fragment;
    public final AlertDialogBuilder institutionModel;
    public final BankInstitutionModel institution;

    public BankInstitutionClickListener(BankInstitutionsFragment fragment, AlertDialogBuilder institutionModel, BankInstitutionModel institution) {
        this.fragment = fragment;
        this.institutionModel = institutionModel;
        this.institution = institution;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BankInstitutionModel bankInstitutionModel = this.institution;
        String identifier = bankInstitutionModel.getIdentifier();
        ((AlertDialogParams) this.institutionModel.params).selectedInstitutionId = identifier;
        BankInstitutionsFragment bankInstitutionsFragment = this.fragment;
        // Request code 100 is one of the two codes that the fragment's onActivityResult accepts;
        // with an OK result the fragment then finishes its activity or switches to the connections
        // screen.
        bankInstitutionsFragment.startActivityForResult(CloudBridgeUtils.createBankIntent(bankInstitutionsFragment.getContext(), bankInstitutionModel), 100);
    }
}
