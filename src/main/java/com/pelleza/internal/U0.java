package com.pelleza.internal;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/** A two-way click target of the link SDK's screens: a click runs the first or the second action. */
public final class U0 {
    public final Runnable first;
    public final Runnable second;

    public U0(Runnable first, Runnable second) {
        this.first = first;
        this.second = second;
    }

    public static void a(U0 host, View view) {
        host.first.run();
    }

    public static void b(U0 host, View view) {
        host.second.run();
    }

    /** Pads the view with the system bars' insets and hands the insets on. */
    public static WindowInsetsCompat a(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
