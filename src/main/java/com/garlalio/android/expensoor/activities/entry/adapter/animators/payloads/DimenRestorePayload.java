/*
 * Holds one final pixel dimension, set once by the constructor.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads;

public class DimenRestorePayload {
    private int dimen;

    public DimenRestorePayload(int dimen) {
        this.dimen = dimen;
    }

    public int getDimen() {
        return dimen;
    }
}
