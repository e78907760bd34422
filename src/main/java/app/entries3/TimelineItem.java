/*
 * An abstract base for timeline entries, where each subclass supplies a numeric id.
 */
package app.entries3;

public abstract class TimelineItem {
    public abstract long getId();
}
