/*
 * A labelled timeline item whose id is the millisecond value of timeValue.
 */
package app.entries3;

import app.time.DateValue;

public final class EntryTimelineItem extends ListTimelineItem {
    public String label;
    public DateValue timeValue;
    @Override
    public final long getId() {
        return timeValue.getMillis();
    }
}
