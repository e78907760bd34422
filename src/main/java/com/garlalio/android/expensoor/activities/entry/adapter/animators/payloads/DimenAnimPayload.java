/*
 * Holds a start and end pixel dimension, set once by the constructor and only read back.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads;

public class DimenAnimPayload {
    private int dimenFrom;
    private int dimenTo;

    public DimenAnimPayload(int dimenFrom, int dimenTo) {
        this.dimenFrom = dimenFrom;
        this.dimenTo = dimenTo;
    }

    public int getDimenFrom() {
        return dimenFrom;
    }

    public int getDimenTo() {
        return dimenTo;
    }
}
