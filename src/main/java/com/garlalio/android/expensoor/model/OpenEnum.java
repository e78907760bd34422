package com.garlalio.android.expensoor.model;

import ui.KeyedType;

/**
 * A string-valued constant that also holds values this version does not know, as read from the
 * server. The same thing as ui.KeyedType, under the name the older classes use.
 */
public abstract class OpenEnum extends KeyedType {

    protected final String value;

    protected OpenEnum(String value) {
        super(value);
        this.value = value;
    }

    /** True when the value is none of the subclass's constants. */
    public abstract boolean isUnsupported();

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }
}
