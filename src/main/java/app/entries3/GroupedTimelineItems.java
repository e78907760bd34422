/*
 * A timeline group spanning start to end, with a title, a subtitle and a collapsed flag, that
 * exposes its items as the source content.
 */
package app.entries3;

import java.util.ArrayList;
import java.util.List;

import app.time.DateValue;

public final class GroupedTimelineItems extends ItemSource {
    public final DateValue start;
    public final DateValue end;
    public final String title;
    public final String subtitle;
    public final boolean collapsed;
    /**
     * The constructor does not set this, so getItems returns null until a caller assigns it.
     */
    public ArrayList items;
    public GroupedTimelineItems(
            DateValue start,
            DateValue end,
            String title,
            String subtitle,
            boolean collapsed
    ) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.subtitle = subtitle;
        this.collapsed = collapsed;
    }
    @Override
    public final List getItems() {
        return items;
    }
    @Override
    public final long getId() {
        // The id is the start time in milliseconds, so groups that share a start also share an id.
        return start.getMillis();
    }
}
