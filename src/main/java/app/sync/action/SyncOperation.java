package app.sync.action;

/**
 * Each sync operation carries a fixed integer code, from 0 to 5.
 */
public enum SyncOperation {
    GET_LIST(0),
    GET_LIST_ITEM(1),
    GET_SINGLE(2),
    MODIFY_SINGLE(3),
    MODIFY_LIST(4),
    REORDER(5);

    private int code;

    /**
     * Constructor for SyncOperation enum
     *
     * @param code integer code of the operation
     */
    SyncOperation(int code) {
        this.code = code;
    }
}
