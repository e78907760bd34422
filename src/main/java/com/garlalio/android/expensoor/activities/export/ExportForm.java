/*
 * Holds the values of an export request as FormField entries and applies two optional checks to
 * them. prepare rebuilds the email list with each address trimmed, and validate reports a missing
 * format list or a missing email list. Each check runs only when its flag has been switched on
 * through the matching setter. Both methods override BaseForm hooks, and the remaining fields are
 * only carried for callers to read and write.
 */
package com.garlalio.android.expensoor.activities.export;

import android.content.Context;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.forms.BaseForm;
import com.garlalio.android.expensoor.forms.FormField;
import com.garlalio.android.expensoor.forms.ValidationErrors;
import com.garlalio.android.expensoor.timespan.TimeSpan;
import com.telbelia.api.rest.model.Resource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import export.ui.ExportStatus;

public class ExportForm extends BaseForm {

    public final FormField<ExportStatus> scope = new FormField<>();
    public final FormField<TimeSpan> timeSpan = new FormField<>();
    public final FormField<List<String>> accounts = new FormField<>();
    public final FormField<List<String>> categories = new FormField<>();
    public final FormField<List<String>> incomeCategories = new FormField<>();
    public final FormField<List<String>> tags = new FormField<>();
    public final FormField<List<String>> incomeTags = new FormField<>();
    public final FormField<List<String>> includedFormats = new FormField<>();
    public final FormField<List<String>> emails = new FormField<>();
    public final FormField<HashSet<Resource>> resources = new FormField<>();
    public final FormField<HashSet<ExportStatus>> scopes = new FormField<>();
    public final FormField<List<String>> locations = new FormField<>();

    /**
     * Both flags start false, so unless a caller enables them, validate adds no error.
     */
    boolean validateFileFormats = false;
    boolean validateEmails = false;

    public boolean isValidateFileFormats() {
        return validateFileFormats;
    }

    public void setValidateFileFormats(boolean validateFileFormats) {
        this.validateFileFormats = validateFileFormats;
    }

    public boolean isValidateEmails() {
        return validateEmails;
    }

    public void setValidateEmails(boolean validateEmails) {
        this.validateEmails = validateEmails;
    }

    @Override
    protected void prepare() {
        List<String> list = new ArrayList<>();
        if (emails.get() != null) {
            for (String evm : emails.get()) {
                list.add(evm.trim());
            }
        }
        emails.set(list, false);

    }

    @Override
    protected ValidationErrors validate(Context context) {
        ValidationErrors errors = new ValidationErrors();

        // Because of the else-if, at most one error is added per call. If formats are required and
        // empty, a missing email list is not reported until formats are chosen.
        if (includedFormats.get().isEmpty() && validateFileFormats) {
            errors.addError(context.getString(R.string.export_error_formats));
        } else if (emails.get().isEmpty() && validateEmails) {
            errors.addError(context.getString(R.string.export_error_emails));
        }


        return errors;
    }
}
