/*
 * Walks an int progression from a first value toward last by a fixed step, yielding boxed or
 * primitive ints; remove is not supported.
 */
package util.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntProgressionIterator implements Iterator, KMappedMarker {
    public final int step;
    public final int last;
    public boolean more;
    public int next;

    public IntProgressionIterator(int i, int i2, int i3) {
        this.step = i3;
        this.last = i2;
        boolean z = true;
        // The progression is empty when a positive step starts above last or a non-positive one
        // starts below it; for example, (5,3,1) is empty and next is parked at last.
        if (i3 <= 0 ? i < i2 : i > i2) {
            z = false;
        }
        this.more = z;
        this.next = !z ? i2 : i;
    }

    @Override
    public final boolean hasNext() {
        return this.more;
    }

    @Override
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final int nextInt() {
        int i2 = this.next;
        // Requires last to be reachable from first in whole steps. Reaching last clears more, so
        // the following call throws; for example, (1,3,1) yields 1, 2, 3.
        if (i2 != this.last) {
            this.next = this.step + i2;
        } else if (this.more) {
            this.more = false;
        } else {
            throw new NoSuchElementException();
        }
        return i2;
    }
}
