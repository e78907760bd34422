package util.range;

import java.util.Iterator;

/**
 * Iterates chars from first to last with step always 1. Every iterator call starts a new pass.
 */
public abstract class CharProgression implements Iterable<Character>, km.a {
    public final char first;
    public final char last;
    public final int step;

    public CharProgression(char c, char c2) {
        this.step = 1;
        this.first = c;
        // last is the result of bb.d_2.q with step 1, not c2 as given.
        this.last = (char) bb.d_2.q(c, c2, 1);
    }

    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(this.first, this.last, this.step);
    }
}
