package com.garlalio.android.expensoor.activities.entry.edit;

import com.garlalio.android.expensoor.forms.FormField;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.viewmodels.Amount;

/** The values of the entry being edited, shared by the edit screen's fragments. */
public class EditEntryForm {

    public final FormField<String> description = new FormField<>();
    public final EditEntryRepeatForm repeat = new EditEntryRepeatForm();
    public Amount amount;
    public final FormField<EntityCurrency> accountCurrency = new FormField<>();
    public final Transaction transaction = new Transaction();
    public EntryModel.Type entryType;
    public boolean repeatDisabled;
    public boolean originalModelIsRepeat;
    public boolean loaded;

    /** The other side of a transfer. */
    public static class Transaction {
        public final FormField<EntityCurrency> accountCurrency = new FormField<>();
    }
}
