package app.onboarding2;

import d.w_2;

/**
 * Mode 0 runs reset(); any other mode value runs release().
 */
public final class TimedTask extends w_2 {
    public final int mode;

    @Override
    public final void b() {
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

    public TimedTask(int mode, boolean force) {
        // force is passed to w_2 unchanged.
        super(force);
        this.mode = mode;
    }
}
