package app.sequence;

import java.util.Iterator;

import jm.a;
import jm.c_2;

public final class LazySequence implements Sequence {
    public final a source;
    public final c_2 transform;

    public LazySequence(a source, c_2 transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator iterator() {
        // Construction does no work. Each call creates a fresh LazySequenceIterator over this
        // sequence.
        return new LazySequenceIterator(this);
    }
}
