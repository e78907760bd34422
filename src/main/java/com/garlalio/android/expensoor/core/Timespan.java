package com.garlalio.android.expensoor.core;

import memory.SimpleDate;

/** Days from one date to another, both included, as the core helper computes them. */
public class Timespan {

    private final SimpleDate from;
    private final SimpleDate to;

    public Timespan(SimpleDate from, SimpleDate to) {
        this.from = from;
        this.to = to;
    }

    public SimpleDate getFrom() {
        return from;
    }

    public SimpleDate getTo() {
        return to;
    }
}
