package sorting;

import com.telbelia.api.rest.model.History;

import java.util.Comparator;

/**
 * Orders budget history periods from the oldest start date ("from", ISO text) to the newest.
 */
public final class SortOrderComparator implements Comparator<Object> {
    public final int kind;

    public SortOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        String from = ((History) a).getFrom();
        String other = ((History) b).getFrom();
        if (from == null || other == null) {
            return from == null ? (other == null ? 0 : -1) : 1;
        }
        return from.compareTo(other);
    }
}
