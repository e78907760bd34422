/*
 * Validates entry fields before each local insert or update, then hands the write to the client
 * adapter, which sets timestamps and sync flags. Each failed check adds its own error code to the
 * entry, and checkValidity runs once at the end. As a result, every failed check is recorded
 * before anything is committed.
 */
package com.garlalio.android.expensoor.v1.model.SyncAdapter;

import com.garlalio.android.expensoor.v1.locale.NumberFormat;
import com.garlalio.android.expensoor.v1.model.Currency;
import com.garlalio.android.expensoor.v1.model.Entry;
import com.garlalio.android.expensoor.v1.model.ErrorCode;
import com.garlalio.android.expensoor.v1.model.SyncModel;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.Config;

import java.math.BigDecimal;

public class EntryClientSyncAdapter extends ClientSyncAdapter {

    public EntryClientSyncAdapter(SyncModel model) {
        super(model);
    }

    @Override
    public void insert() throws ValidationException, SaveException {
        // Validation comes before super.insert stamps the UUID, timestamps and flags.
        validate();
        super.insert();
    }

    @Override
    public void update() throws ValidationException, SaveException {
        validate();
        super.update();
    }

    private void validate() throws ValidationException {
        Entry entry = (Entry) getModel();

        // Date is not valid.
        if(entry.date <= 0) {
            entry.addError(ErrorCode.ERROR_DATE_INVALID);
        }

        // Amount is zero or negative.
        if (entry.amount.longValue() <= 0) {
            entry.addError(ErrorCode.ERROR_AMOUNT_ZERO);
        }

        // Amount is greater than the maximum value.
        if (entry.amount.compareTo(Config.EXPENSE_AMOUNT_MAX) == 1) {
            entry.addError(ErrorCode.ERROR_AMOUNT_INVALID);
        }

        // Exchange rate is invalid.
        if(entry.exchange_rate
                .divide(Currency.MULTIPLIER, NumberFormat.roundingPrecision, NumberFormat.roundingMode)
                .multiply(Currency.SERVER_MULTIPLIER)
                .compareTo(BigDecimal.ONE) == -1) {
            // The stored rate is divided by Currency.MULTIPLIER, rounded, then multiplied by
            // Currency.SERVER_MULTIPLIER, and any result below one is rejected. A zero rate
            // therefore always fails.
            entry.addError(ErrorCode.ERROR_EXCHANGE_RATE_INVALID);
        }

        // Description is invalid.
        if (entry.description != null && (5000L < entry.description.length())) {
            entry.addError(ErrorCode.ERROR_DESCRIPTION_INVALID);
        }

        // Check if any errors are raised before commit.
        entry.checkValidity();
    }
}
