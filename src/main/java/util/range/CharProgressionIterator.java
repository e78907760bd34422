/*
 * Returns each char of a progression in turn. The more flag stays true until last itself has been
 * returned.
 */
package util.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Walks chars from first to last by step; last must be reachable from first in whole steps. */
public final class CharProgressionIterator implements Iterator, KMappedMarker {
    public final int step;
    public final int last;
    public boolean more;
    public int next;

    public CharProgressionIterator(char first, char last, int step) {
        this.step = step;
        this.last = last;
        // For an empty range (step 1 from e to a), more starts false, so nextChar throws at once.
        this.more = step > 0 ? first <= last : first >= last;
        this.next = more ? first : last;
    }

    @Override
    public boolean hasNext() {
        return more;
    }

    @Override
    public Object next() {
        return Character.valueOf(nextChar());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * With a, e and step 2, it returns a, c and e: e equals last, so more becomes false and the
     * next call throws.
     */
    public char nextChar() {
        int value = next;
        if (value != last) {
            next += step;
        } else if (more) {
            more = false;
        } else {
            throw new NoSuchElementException();
        }
        return (char) value;
    }
}
