/*
 * Holds a start and end bound together with their items in final fields; the list is stored as
 * passed, not copied, so it can still change.
 */
package model;

import java.util.ArrayList;

public final class PageWindow {
    public final Integer start;
    public final Integer end;

    public final ArrayList items;

    public PageWindow(
            Integer start,
            Integer end,
            ArrayList items
    ) {
        this.start = start;
        this.end = end;

        this.items = items;
    }
}
