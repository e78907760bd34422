package app.events.dispatch;

import android.animation.Animator;

import java.util.ArrayList;

/** Keeps the animators it started while they run (AnimationListener kind 3). */
public class Dispatcher {
    public final ArrayList<Animator> animators = new ArrayList<>();
}
