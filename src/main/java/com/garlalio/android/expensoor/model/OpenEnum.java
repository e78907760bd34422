package com.garlalio.android.expensoor.model;

/**
 * An enum-like value type that also holds values it does not know (e.g. sent by a newer server):
 * instances are equal when their values are.
 */
public abstract class OpenEnum implements java.io.Serializable {
    protected final String value;

    protected OpenEnum(String value) {
        this.value = value;
    }

    /**
     * True for a value that is not one of the subclass's constants.
     */
    public abstract boolean isUnsupported();

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return value == null ? ((OpenEnum) o).value == null : value.equals(((OpenEnum) o).value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
