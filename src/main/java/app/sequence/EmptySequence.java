/*
 * A shared empty sequence: iterating it yields nothing, and indexing at any position returns the
 * same empty instance.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

/**
 * Пустая последовательность.
 */
public final class EmptySequence implements Sequence, IndexedSequence {
    /**
     * One instance serves every use, since the sequence holds no state.
     */
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public Sequence at(int index) {
        return EMPTY;
    }
}
