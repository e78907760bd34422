/*
 * Builds three shared TweenSpec values once at class load, each with zero delay: a 120 ms
 * fast-out-slow-in tween, and 150 ms and 120 ms tweens that share one cubic Bézier curve.
 */
package app.compose;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

public abstract class AnimationDefaults {
    public static final TweenSpec LinearTween;
    public static final TweenSpec EmphasizedTween;
    public static final TweenSpec EmphasizedFastTween;

    static {
        // Used by LinearTween and EmphasizedFastTween only, so changing it leaves EmphasizedTween
        // at 150.
        int ms = 120;
        TweenSpec linear = new TweenSpec(ms, 0, EasingKt.getFastOutSlowInEasing());
        LinearTween = linear;
        TweenSpec emphasized = new TweenSpec(150, 0, new CubicBezierEasing(0.4f, 0f, 0.6f, 1f));
        EmphasizedTween = emphasized;
        TweenSpec fast = new TweenSpec(ms, 0, new CubicBezierEasing(0.4f, 0f, 0.6f, 1f));
        EmphasizedFastTween = fast;
    }
}
