package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a LazySequence: the first value comes from source, each next one from transform applied
 * to the previous; a null value ends the sequence.
 */
public final class LazySequenceIterator implements Iterator {
    public final LazySequence sequence;
    public Object nextItem;
    // -2 before the first value, -1 when the next value is still to be computed, 0 at the end, 1 when nextItem is ready.
    public int nextState = -2;

    public LazySequenceIterator(LazySequence sequence) {
        this.sequence = sequence;
    }

    private void calcNext() {
        nextItem = nextState == -2 ? sequence.source.invoke() : sequence.transform.invoke(nextItem);
        nextState = nextItem == null ? 0 : 1;
    }

    @Override
    public boolean hasNext() {
        if (nextState < 0) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public Object next() {
        if (nextState < 0) {
            calcNext();
        }
        if (nextState == 0) {
            throw new NoSuchElementException();
        }
        Object result = nextItem;
        nextState = -1;
        return result;
    }
}
