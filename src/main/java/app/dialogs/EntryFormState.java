/*
 * Holds the add/edit entry form as bindable fields plus plain flags, and validates it in
 * createResult. Transactions check the source account, the destination account and the amount.
 * Other types check the account, the amount and the category. Within each branch only the first
 * failing check adds an error. A separate repeat check follows, so one call can report both a
 * field error and the end-date error. createResult also reads stateHolder, sourceHolder and
 * entryModel from EntryStateHolder, so these must be non-null.
 */
package app.dialogs;

import android.content.Context;

import errors.ErrorDialogHelper;
import ui.RepeatFrequency;
import app.time.DateValue;
import app.validation.BindableValue;
import app.validation.ValidatingAction;
import app.validation.ValidationResult;
import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;
import ui.RecordType;

import java.math.BigDecimal;

public final class EntryFormState extends EntryStateHolder {
    public String entryId;
    public RecordType entryType;
    public boolean repeating;
    public String noteText;
    public String categoryName;
    public DateValue startDate;
    public boolean saving;
    public static final int UNSET_FLAG = 0;

    public boolean dirty = false;
    public boolean validated;
    public boolean hasBankConnection;
    public boolean repeatLocked;

    // ── Form field state ──────────────────────────────────────────────────────
    public final BindableValue categoryField = new BindableValue();
    public final BindableValue tagsField = new BindableValue();
    public final BindableValue accountField = new BindableValue();
    public final BindableValue formatOptions = new BindableValue();
    public final BindableValue dateField = new BindableValue();
    public final BindableValue description = new BindableValue();
    public final BindableValue venue = new BindableValue();
    public final BindableValue reminders = new BindableValue();
    public final BindableValue notes = new BindableValue();
    public final BindableValue attachments = new BindableValue();
    public final BindableValue planningEntries = new BindableValue();

    /**
     * Nothing is prepared; the method is an empty override.
     */
    @Override
    public final void prepare() {
    }

    @Override
    public final ValidationResult createResult(Context context) {
        ValidationResult result = new ValidationResult();

        // entryType must be non-null, because equals is called on it.
        if (entryType.equals(RecordType.TRANSACTION)) {
            // Transaction order is source account, destination account
            // (sourceHolder.passwordState.b), the MAX_AMOUNT check, then the zero check. For
            // example, a transaction with no account and a zero amount reports only the account
            // error.
            if (accountField.b == null) {
                ErrorDialogHelper.addError(context,
                        R.string.transaction_add_edit_error_account_from,
                        result);
            } else if (sourceHolder.passwordState.b == null) {
                ErrorDialogHelper.addError(context,
                        R.string.transaction_add_edit_error_account_to,
                        result);
            } else if (r1_2.V(((BigDecimal) stateHolder.sourceField.b).abs(),
                    ValidatingAction.MAX_AMOUNT)) {
                ErrorDialogHelper.addError(context,
                        R.string.transaction_add_edit_error_amount_max,
                        result);
            } else if (r1_2.N((BigDecimal) stateHolder.sourceField.b,
                    BigDecimal.ZERO)) {
                ErrorDialogHelper.addError(context,
                        R.string.transaction_add_edit_error_amount_zero,
                        result);
            }
        } else {
            // Non-transaction order is account, the zero check, the MAX_AMOUNT check, then
            // category, so the category error appears only once account and amount pass.
            if (accountField.b == null) {
                ErrorDialogHelper.addError(context,
                        R.string.entry_add_edit_error_account,
                        result);
            } else if (r1_2.N((BigDecimal) stateHolder.sourceField.b,
                    BigDecimal.ZERO)) {
                ErrorDialogHelper.addError(context,
                        R.string.entry_add_edit_error_amount_zero,
                        result);
            } else if (r1_2.V(
                    ((BigDecimal) stateHolder.sourceField.b).abs(),
                    ValidatingAction.MAX_AMOUNT)) {
                ErrorDialogHelper.addError(context,
                        R.string.entry_add_edit_error_amount_max,
                        result);
            } else if (categoryField.b == null) {
                ErrorDialogHelper.addError(context,
                        R.string.entry_add_edit_error_category,
                        result);
            }
        }

        // This check runs whether or not a field error was already added. The frequency must be
        // non-null, and NONE skips it.
        RepeatFrequency frequency = (RepeatFrequency) entryModel.frequency.b;
        if (!frequency.equals(RepeatFrequency.NONE)) {
            RepeatEndType endType = (RepeatEndType) entryModel.endType.b;
            // Only the ON_END_DATE end type compares dates; any other end type adds nothing here.
            if (endType.equals(RepeatEndType.ON_END_DATE)) {
                DateValue endDate = (DateValue) entryModel.endDate.b;
                DateValue startDate = (DateValue) entryModel.startDate.b;
                // Both dates are cut to the start of the day, so an end later than the start on
                // the same day passes and only an earlier calendar day fails. The start comes from
                // entryModel.startDate, not from this class's startDate field.
                if (endDate.startOfDay().isBefore(startDate.startOfDay())) {
                    ErrorDialogHelper.addError(
                            context,
                            R.string.entry_add_edit_error_end_before_start,
                            result);
                }
            }
        }
        return result;
    }
}
