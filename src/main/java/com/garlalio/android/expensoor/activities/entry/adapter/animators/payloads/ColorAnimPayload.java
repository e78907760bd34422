/*
 * Holds a start and end colour int, set once by the constructor and only read back.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads;

public class ColorAnimPayload {
    private int colorFrom;
    private int colorTo;

    public ColorAnimPayload(int colorFrom, int colorTo) {
        this.colorFrom = colorFrom;
        this.colorTo = colorTo;
    }

    public int getColorFrom() {
        return colorFrom;
    }

    public int getColorTo() {
        return colorTo;
    }
}
