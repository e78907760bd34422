package sync;

/**
 * The stored names of a row's sync state: 3 is a new row, 2 a changed one to send, 1 a synced one.
 */
public final class SyncState {
    public static final int CREATE = 3;
    public static final int TO_SYNC = 2;
    public static final int SYNCED = 1;

    private SyncState() {
    }

    public static String toValue(int state) {
        switch (state) {
            case 3:
                return "create";
            case 2:
                return "to_sync";
            case 1:
                return "synced";
            default:
                throw new IllegalArgumentException("Invalid sync state " + state);
        }
    }
}
