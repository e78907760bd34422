/*
 * Holds a source function and a transform function, and the constructor only stores them.
 * Iteration is done by LazySequenceIterator, which receives this sequence.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazySequence implements Sequence {
    public final Function0 source;
    public final Function1 transform;

    public LazySequence(Function0 source, Function1 transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator iterator() {
        // Each call builds a new iterator over this sequence's two functions.
        return new LazySequenceIterator(this);
    }
}
