/*
 * Event passed to TimespanObserver listeners when the current range or the financial month
 * changes, holding both the old and the new span.
 */
package ui;

import events.NetworkUtils;

import app.timespan.TimeSpan;

public final class TimespanChangedEvent extends NetworkUtils {
    public final TimeSpan oldTimespan;
    public final TimeSpan newTimespan;

    public TimespanChangedEvent(TimeSpan oldTimespan, TimeSpan newTimespan) {
        this.oldTimespan = oldTimespan;
        this.newTimespan = newTimespan;
    }
}
