/*
 * Adapts either an existing Iterator or a List to the Sequence interface, chosen by kind.
 */
package app.sequence;

import java.util.Iterator;
import java.util.List;

public final class IterableWrapper implements Sequence {
    // kind 0 wraps an iterator, any other kind wraps a list
    public final int kind;
    public final Object source;

    public IterableWrapper(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 0:
                // Returns the same iterator on every call, so an iterator-backed sequence can be
                // walked only once; a list-backed one gets a fresh iterator each time.
                return ((Iterator) source);
            default:
                return ((List) source).iterator();
        }
    }
}
