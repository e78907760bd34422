package export.ui;

import android.content.Context;

import com.garlalio.android.expensoor.R;

import app.validation.BindableValue;
import app.validation.ValidatingAction;
import app.validation.ValidationResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the bindable fields of the export form and validates them. prepare replaces the e-mail
 * list with a trimmed copy. createResult adds an error only when no format is chosen and
 * formatRequired is set.
 */
public final class ExportViewModel extends ValidatingAction {
    /**
     * False by default, so an empty format list passes validation until this is set.
     */
    public boolean formatRequired = false;
    public final BindableValue startDate = new BindableValue();
    public final BindableValue endDate = new BindableValue();
    public final BindableValue locations = new BindableValue();
    public final BindableValue currency = new BindableValue();
    public final BindableValue tags = new BindableValue();
    public final BindableValue categories = new BindableValue();
    public final BindableValue accounts = new BindableValue();
    public final BindableValue formats = new BindableValue();
    public final BindableValue emails = new BindableValue();
    public final BindableValue filters = new BindableValue();
    public final BindableValue titles = new BindableValue();
    public final BindableValue notes = new BindableValue();

    @Override
    public final void prepare() {
        ArrayList arrayList = new ArrayList();
        BindableValue bindableValue = this.emails;
        Object obj = bindableValue.value;
        if (obj != null) {
            Iterator it = ((List)obj).iterator();
            while (it.hasNext()) {
                arrayList.add(((String)it.next()).trim());
            }
        }
        bindableValue.updateValue(arrayList, false);
    }

    @Override
    public final ValidationResult createResult(Context context) {
        ValidationResult validationResult = new ValidationResult();
        // formats must hold a list when this runs. The check returns at once with one message, and
        // otherwise the result is returned with no messages.
        if (((List)this.formats.value).isEmpty() && this.formatRequired) {
            validationResult.addMessage(context.getString(R.string.export_error_formats));
            return validationResult;
        }
        ((List)this.emails.value).isEmpty();
        return validationResult;
    }
}
