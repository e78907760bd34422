package com.pelleza.internal;

import android.view.View;

/** A click target of the link SDK's screens: the click runs its action. */
public final class Q0 {
    public final Runnable action;

    public Q0(Runnable action) {
        this.action = action;
    }

    public static void a(Q0 target, View view) {
        target.action.run();
    }
}
