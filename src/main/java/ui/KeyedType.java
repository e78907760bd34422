/*
 * Base for string-keyed types whose equality and hash depend only on the key.
 */
package ui;

import java.io.Serializable;

public abstract class KeyedType implements Serializable {
    public final String key;

    public KeyedType(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two KeyedType objects with equal keys are equal, even across different subclasses.
        return super.equals(obj) || (obj instanceof KeyedType && ((KeyedType) obj).key.equals(this.key));
    }

    @Override
    public int hashCode() {
        return this.key == null ? 0 : this.key.hashCode();
    }

    @Override
    public final String toString() {
        return this.key;
    }
}
