package app.firebase.installations;

import app.time.CycleIndex;
import memory.SimpleDate;

/**
 * Keeps a date within a cycle: a date before the cycle gives its first day, one after it its
 * last day.
 */
public final class BoundedMap {
    public final int kind;

    public BoundedMap(int kind) {
        this.kind = kind;
    }

    public SimpleDate bound(CycleIndex range, int year, int month, int day) {
        int side = range.compare(year, month, day);
        SimpleDate edge = (SimpleDate) (side < 0 ? range.secondary : side > 0 ? range.state : null);
        return edge != null ? new SimpleDate(edge.year, edge.month, edge.day) : new SimpleDate(year, month, day);
    }
}
