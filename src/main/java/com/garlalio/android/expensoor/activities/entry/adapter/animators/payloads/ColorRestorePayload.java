/*
 * Holds one final colour int, set once by the constructor.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads;

public class ColorRestorePayload {
    private int color;

    public ColorRestorePayload(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
