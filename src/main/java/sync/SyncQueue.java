/*
 * Bundles seven values of any type into one object; each field is set once and read back in
 * constructor order.
 */
package sync;

/** Seven values handed on together, read back in the order given. */
public final class SyncQueue {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Any argument may be null; references are stored as given and never checked.
     */
    public SyncQueue(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
}
