package com.garlalio.android.expensoor.timespan;

import java.io.Serializable;

import org.joda.time.DateTime;

/** A span of days from one date to another, both included. */
public class TimeSpan implements Serializable {

    private final DateTime from;
    private final DateTime to;

    public TimeSpan(DateTime from, DateTime to) {
        this.from = from;
        this.to = to;
    }

    public DateTime getFrom() {
        return from;
    }

    public DateTime getTo() {
        return to;
    }

    /** The first day as an ISO date (yyyy-MM-dd). */
    public String getStartDateString() {
        return from.toLocalDate().toString();
    }

    public String getEndDateString() {
        return to.toLocalDate().toString();
    }
}
