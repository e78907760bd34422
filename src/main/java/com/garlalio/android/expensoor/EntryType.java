package com.garlalio.android.expensoor;

/** Expense or income (the values of ui.TagType). */
public enum EntryType {
    EXPENSE("expense"),
    INCOME("income");

    public final String value;

    EntryType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
