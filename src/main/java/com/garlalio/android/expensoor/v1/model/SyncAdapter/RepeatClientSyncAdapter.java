/*
 * Handles local changes to a repeat. Inserts and updates are validated first. Deleting a repeat
 * also deletes, through EntryBlock and client adapters, the entries found for the repeat's id.
 * Entries are deleted one at a time, and a SaveException on one is logged while the rest continue.
 * The repeat's own delete has already run and is not undone.
 */
package com.garlalio.android.expensoor.v1.model.SyncAdapter;

import com.garlalio.android.expensoor.v1.model.Entry;
import com.garlalio.android.expensoor.v1.model.EntryBlock;
import com.garlalio.android.expensoor.v1.model.ErrorCode;
import com.garlalio.android.expensoor.v1.model.Model;
import com.garlalio.android.expensoor.v1.model.Repeat;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.Config;

import java.math.BigDecimal;

import timber.log.Timber;

public class RepeatClientSyncAdapter extends ClientSyncAdapter {

    public RepeatClientSyncAdapter(SyncModel model) {
        super(model);
    }

    @Override
    public void delete() throws ValidationException, SaveException {
        super.delete();

        try {
            Repeat repeat = (Repeat) model;

            // Entry.createEntry with the repeat's type supplies the object that runs
            // findForRepeat. When no entry matches, NoRecordsFoundException is caught below and
            // delete finishes normally.
            for (Model e : Entry.createEntry(repeat.type, repeat.getContext()).findForRepeat(repeat.id)) {
                Entry entry = (Entry) e;

                EntryBlock entryBlock = new EntryBlock(entry, new ClientAdapterFactory());

                // Try to delete entry. If unsuccessful report it only.
                try {
                    entryBlock.delete();
                } catch (SaveException se) {
                    Timber.w("Repeat client sync adapter - delete - could not delete entry: " + se.getMessage());
                }
            }
        } catch(NoRecordsFoundException nrfe) {}
    }

    @Override
    public void insert() throws ValidationException, SaveException {
        validate();
        super.insert();
    }

    @Override
    public void update() throws ValidationException, SaveException {
        validate();
        super.update();
    }

    private void validate() throws ValidationException {
        Repeat repeat = (Repeat) getModel();

        // Amount is zero, negative or greater than the maximum value.
        if (repeat.amount.compareTo(BigDecimal.ZERO) <= 0 ||
                repeat.amount.compareTo(Config.EXPENSE_AMOUNT_MAX) > 0) {
            // Unlike entries, the amount is compared as a full BigDecimal, so 0.5 passes here. The
            // zero bound and the maximum bound share one error code.
            repeat.addError(ErrorCode.ERROR_AMOUNT_INVALID);
        }

        // Description is invalid.
        if (repeat.description != null && (5000L < repeat.description.length())) {
            repeat.addError(ErrorCode.ERROR_DESCRIPTION_INVALID);
        }

        // Check if any errors are raised before commit.
        repeat.checkValidity();
    }
}
