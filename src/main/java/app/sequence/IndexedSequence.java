/*
 * A Sequence that can also return a sub-sequence for a given index.
 */
package app.sequence;

public interface IndexedSequence extends Sequence {
    public Sequence at(int index);
}
