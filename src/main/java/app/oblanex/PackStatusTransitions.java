package app.oblanex;

/**
 * Asset pack status changes. Statuses: 1 pending, 2 downloading, 3 transferring, 4 completed,
 * 5 failed, 6 canceled, 7 waiting for Wi-Fi, 8 not installed.
 */
public final class PackStatusTransitions {
    private PackStatusTransitions() {
    }

    /**
     * True when going from status current to next would move the pack backwards: out of a final
     * status (4, 5, 6), or from transferring or downloading back to an earlier step.
     */
    public static boolean f(int current, int next) {
        if (current == next) {
            return false;
        }
        if (current == 4 || current == 5 || current == 6) {
            return true;
        }
        if (current == 3) {
            return next == 1 || next == 2 || next == 7 || next == 8;
        }
        if (current == 2) {
            return next == 1 || next == 8;
        }
        return false;
    }
}
