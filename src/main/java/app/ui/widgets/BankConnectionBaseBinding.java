package app.ui.widgets;

import android.animation.AnimatorListenerAdapter;

/** Listener of the knob's return animation; the knob needs no callback of its own. */
public final class BankConnectionBaseBinding extends AnimatorListenerAdapter {
}
