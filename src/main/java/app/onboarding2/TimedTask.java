/*
 * Back-press callback whose action depends on a mode fixed at construction: 0 runs reset, and any
 * other value runs release.
 */
package app.onboarding2;

import androidx.activity.OnBackPressedCallback;

public final class TimedTask extends OnBackPressedCallback {
    public final int mode;

    @Override
    public final void handleOnBackPressed() {
        switch (this.mode) {
            case 0: {
                this.reset();
                return;
            }
            default: {
                this.release();
                return;
            }
        }
    }

    private final void reset() {
    }

    private final void release() {
    }

    /**
     * force becomes the callback's initial enabled state; while it is disabled, the dispatcher
     * skips this callback.
     */
    public TimedTask(int mode, boolean force) {
        // force is passed to OnBackPressedCallback unchanged.
        super(force);
        this.mode = mode;
    }
}
