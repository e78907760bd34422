package collections;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /** The element n places from the end: 1 is the last one. */
    public static Object elementFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }
}
