package app.compose;

public abstract class AnimationDefaults {
    public static final b0.c1_2 LinearTween;
    public static final b0.c1_2 EmphasizedTween;
    public static final b0.c1_2 EmphasizedFastTween;

    static {
        // LinearTween and EmphasizedFastTween share this duration, so changing it changes both;
        // EmphasizedTween uses 150 with the same curve.
        int ms = 120;
        b0.c1_2 linear = new b0.c1_2(ms, b0.x_2.a, 2);
        LinearTween = linear;
        b0.c1_2 emphasized = new b0.c1_2(150, new b0.t(0.4f, 0.6f), 2);
        EmphasizedTween = emphasized;
        b0.c1_2 fast = new b0.c1_2(ms, new b0.t(0.4f, 0.6f), 2);
        EmphasizedFastTween = fast;
    }
}
