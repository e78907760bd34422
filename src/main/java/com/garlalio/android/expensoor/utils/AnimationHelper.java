package com.garlalio.android.expensoor.utils;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

import app.pdf.ViewUtils;

/** Animations shared by the older screens. */
public class AnimationHelper {

    /** A rotation about the view's centre, from one angle to another, repeated repeatCount times. */
    public static RotateAnimation getAnimRotation(float fromDegrees, float toDegrees, long duration,
                                                  int repeatCount, Interpolator interpolator) {
        RotateAnimation rotation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(duration);
        rotation.setRepeatCount(repeatCount);
        rotation.setInterpolator(interpolator);
        rotation.setFillAfter(true);
        return rotation;
    }

    /** Lets a harmonica (expanding section) group animate the size changes of its children. */
    public static void adjustHarmonicaTransition(ViewGroup group) {
        if (group != null) {
            group.setLayoutTransition(ViewUtils.createLayoutTransition());
        }
    }
}
