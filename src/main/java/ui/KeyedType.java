package ui;

import java.io.Serializable;

public abstract class KeyedType implements Serializable {
    public final String key;

    public KeyedType(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        // Instances with matching keys are equal, so an instance built from a stored string equals
        // the constant with that key.
        return super.equals(obj) || (obj instanceof KeyedType && ((KeyedType) obj).key.equals(this.key));
    }

    @Override
    public final String toString() {
        return this.key;
    }
}
