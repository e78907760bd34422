package collection;

import android.animation.Animator;

import java.util.ArrayList;

/** The animators that are running in one group. */
public final class AnimatorCollection extends ArrayList<Animator> {
}
