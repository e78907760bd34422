/*
 * Wraps one entry row whose columns stay in the inherited values map, and parses typed values out
 * of that stored text on each call. The Type enum converts between the stored objectType string
 * and a constant. The second constructor sets the id before calling read(), and onRead then
 * replaces the modifiers.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;
import com.garlalio.android.expensoor.model.entry.EntryModifiers;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * An entry row (the columns of ui.EntryRecord). The row's columns are kept as read, so a write
 * gives back what this class does not change.
 */
public class EntryModel extends RowModel<EntryModel> {

    /** The kind of a record; the values of ui.RecordType. */
    public enum Type {
        EXPENSE("expense"),
        INCOME("income"),
        TRANSACTION("transaction"),
        RECONCILIATION("reconciliation"),
        UNSORTED("unsorted"),
        BUDGET("budget");

        /**
         * The lookup map is filled in the static block after every constant exists. fromValue
         * returns null for an unknown value or a null value.
         */
        private static final HashMap<String, Type> BY_VALUE = new HashMap<>();
        public final String value;

        static {
            for (Type type : values()) {
                BY_VALUE.put(type.value, type);
            }
        }

        Type(String value) {
            this.value = value;
        }

        public static Type fromValue(String value) {
            return BY_VALUE.get(value);
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public EntryModel(Context context) {
        super(EntryModel.class, context);
    }

    public EntryModel(Context context, String id) {
        super(EntryModel.class, context);
        this.id = id;
        read();
    }

    @Override
    protected void setDefaults() {
        modifiers = new EntryModifiers();
    }

    @Override
    protected Uri setUri() {
        return DbContract.EntriesTable.CONTENT_URI;
    }

    @Override
    protected void onRead(Cursor cursor) {
        super.onRead(cursor);
        // Each read gets fresh modifiers, so an entry read again drops any it held before.
        modifiers = new EntryModifiers();
    }

    public Type getType() {
        // This can be null when objectType is missing or matches no constant.
        return Type.fromValue(values.getAsString("objectType"));
    }

    public void setType(Type type) {
        values.put("objectType", type.value);
    }

    public BigDecimal getAmount() {
        String amount = values.getAsString("amount");
        // A missing amount counts as zero. Text that is not a decimal throws
        // NumberFormatException.
        return amount == null ? BigDecimal.ZERO : new BigDecimal(amount);
    }

    public String getDate() {
        return values.getAsString("date");
    }

    public EntityCurrency getCurrency() {
        String rate = values.getAsString("rate");
        // A missing rate becomes one. The entry counts as fixed only when the column text is
        // exactly "1", so "0", "true" or null all give false.
        EntityCurrency currency = new EntityCurrency(values.getAsString("currencyID"),
                rate == null ? BigDecimal.ONE : new BigDecimal(rate), "1".equals(values.getAsString("fixed")));
        String mainRate = values.getAsString("mainRate");
        // Without a stored mainRate, the currency keeps its default main rate of one.
        if (mainRate != null) {
            currency.setMainRate(new BigDecimal(mainRate));
        }
        return currency;
    }

    public boolean isCompleted() {
        return "1".equals(values.getAsString("completed"));
    }

    public void setCompleted(boolean completed) {
        // Writes "1" or "0", the same text isCompleted checks for.
        values.put("completed", completed ? "1" : "0");
    }

    /** A balance correction: its category is the system reconciliation category. */
    public boolean isReconciliation() {
        String categoryId = values.getAsString("categoryID");
        if (categoryId == null) {
            return false;
        }
        // Each call reads the category row again. The entry is a reconciliation only if that row
        // loaded and its entityId equals the system reconciliation name.
        CategoryModel category = new CategoryModel(getContext(), categoryId);
        return category.isLoaded()
                && com.telbelia.api.rest.model.System.Category.RECONCILIATION.toString().equals(category.getEntityId());
    }

    /** The keypad colour of an entry type: expense red, income green, budget blue, others grey. */
    public static com.garlalio.android.expensoor.widgets.keypad.keypadview.AbstractKeypadView.KeypadColour getKeypadColour(Type type) {
        // The type must not be null, because a switch on null throws NullPointerException.
        // Transaction, reconciliation and unsorted all fall to grey.
        switch (type) {
            case EXPENSE: return com.garlalio.android.expensoor.widgets.keypad.keypadview.AbstractKeypadView.KeypadColour.RED;
            case INCOME: return com.garlalio.android.expensoor.widgets.keypad.keypadview.AbstractKeypadView.KeypadColour.GREEN;
            case BUDGET: return com.garlalio.android.expensoor.widgets.keypad.keypadview.AbstractKeypadView.KeypadColour.BLUE;
            default: return com.garlalio.android.expensoor.widgets.keypad.keypadview.AbstractKeypadView.KeypadColour.GREY;
        }
    }
}
