package com.garlalio.android.expensoor.activities.entry.edit;

import com.garlalio.android.expensoor.forms.BaseForm;
import com.garlalio.android.expensoor.forms.FormField;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the edit forms: the form fields it keeps are marked together as changed by the form's
 * own widgets (so bound views do not push the value back) or from outside.
 */
public class CommonEditForm extends BaseForm {

    private final List<FormField<?>> fields = new ArrayList<>();

    /** Adds a field to those markChangedFromForm marks. */
    protected <T> FormField<T> field(FormField<T> field) {
        fields.add(field);
        return field;
    }

    public void markChangedFromForm(boolean changedFromForm) {
        for (FormField<?> field : fields) {
            field.setFromForm(changedFromForm);
        }
    }
}
