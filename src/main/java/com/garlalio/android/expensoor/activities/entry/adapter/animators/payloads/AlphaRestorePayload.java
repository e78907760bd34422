/*
 * Holds one final alpha value, set once by the constructor.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads;

public class AlphaRestorePayload {
    private float alpha;

    public AlphaRestorePayload(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }
}
