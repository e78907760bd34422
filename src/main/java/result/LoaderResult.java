/*
 * Holds a loader result as its origin, item list, loader wrapper and tag, all final and set once
 * in the constructor. The list reference is stored as given, with no copy.
 */
package result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoaderResult {

    public static final int NO_FLAGS;
    public final List items;
    public final LoaderWrapper loaderWrapper;
    public final String tag;
    public final Origin origin;

    static {
        NO_FLAGS = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public LoaderResult(Origin origin, List items, LoaderWrapper loaderWrapper, String tag) {
        this.origin = origin;
        this.items = items;
        this.loaderWrapper = loaderWrapper;
        this.tag = tag;
    }
}
