package com.garlalio.android.expensoor.forms;

import androidx.databinding.ObservableField;

/** An observable form value that remembers whether its last change came from the form's own widget. */
public class FormField<T> extends ObservableField<T> {

    private boolean fromForm;

    public FormField() {
    }

    public FormField(T value) {
        super(value);
    }

    @Override
    public void set(T value) {
        set(value, false);
    }

    public void set(T value, boolean fromForm) {
        this.fromForm = fromForm;
        super.set(value);
    }

    /** Marks where the current value came from, without changing it. */
    public void setFromForm(boolean fromForm) {
        this.fromForm = fromForm;
    }

    public boolean isFromForm() {
        return fromForm;
    }
}
