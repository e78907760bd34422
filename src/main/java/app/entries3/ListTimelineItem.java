/*
 * A timeline item that also carries a raw list of entries.
 */
package app.entries3;

import java.util.List;

public abstract class ListTimelineItem extends TimelineItem {
    public List entries;
}
