/*
 * Holds a start and end alpha value, set once by the constructor and only read back through
 * getters.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads;

public class AlphaAnimPayload {
    private float alphaFrom;
    private float alphaTo;

    public AlphaAnimPayload(float alphaFrom, float alphaTo) {
        this.alphaFrom = alphaFrom;
        this.alphaTo = alphaTo;
    }

    public float getAlphaFrom() {
        return alphaFrom;
    }

    public float getAlphaTo() {
        return alphaTo;
    }
}
