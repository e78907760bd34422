/*
 * Char progression with a step fixed at 1, iterated as Character values.
 */
package util.range;

import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class CharProgression implements Iterable<Character>, KMappedMarker {
    public final char first;
    public final char last;
    public final int step;

    public CharProgression(char c, char c2) {
        // The step is 1 for every instance.
        this.step = 1;
        this.first = c;
        // last is the last char reached with step 1 (getProgressionLastElement), not c2 as given.
        this.last = (char) ProgressionUtilKt.getProgressionLastElement(c, c2, 1);
    }

    /**
     * Each call builds a new iterator from first, last and step, so the progression can be walked
     * more than once.
     */
    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(this.first, this.last, this.step);
    }
}
