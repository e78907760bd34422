package com.garlalio.android.expensoor.activities.entry.edit;

import com.garlalio.android.expensoor.forms.FormField;

/** The values of the entry being edited, shared by the edit screen's fragments. */
public class EditEntryForm {

    public final FormField<String> description = new FormField<>();
}
