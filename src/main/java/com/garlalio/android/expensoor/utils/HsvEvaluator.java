package com.garlalio.android.expensoor.utils;

import android.animation.TypeEvaluator;
import android.graphics.Color;

/**
 * HSV color interpolator.
 */
public class HsvEvaluator implements TypeEvaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        float[] startHsv = new float[3];
        float[] endHsv = new float[3];
        float[] outHsv = new float[3];

        Color.colorToHSV(startValue, startHsv);
        Color.colorToHSV(endValue, endHsv);

        // If the hue values are far apart increase the one with lower value to enable rainbow effect
        if (endHsv[0] - startHsv[0] > startHsv[0] + 360 - endHsv[0]) {
            startHsv[0] += 360;
        } else if (startHsv[0] - endHsv[0] > endHsv[0] + 360 - startHsv[0]) {
            endHsv[0] += 360;
        }

        // If the start value is greater than the end hue
        // reverse values and invert the fraction to enable ordinary rainbow effect
        if (startHsv[0] > endHsv[0]) {
            float[] tmpHsv = startHsv;
            startHsv = endHsv;
            endHsv = tmpHsv;
            fraction = 1 - fraction;
        }

        // Interpolate all three HSV values
        for (int i = 0; i < outHsv.length; i++) {
            // Saturation and value are interpolated linearly; only hue needs wrapping.
            outHsv[i] = (1 - fraction) * startHsv[i] + endHsv[i] * fraction;
        }

        // Limit hue values to a range from 0 to 360
        while (outHsv[0] >= 360) {
            outHsv[0] -= 360;
        }

        while (outHsv[0] < 0) {
            outHsv[0] += 360;
        }

        return Color.HSVToColor(outHsv);
    }
}
