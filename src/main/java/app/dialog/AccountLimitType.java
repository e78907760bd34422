package app.dialog;

/**
 * List of resources which can have limits.
 */
public enum AccountLimitType {
    /**
     * Each constant needs a matching case in ProLimitDialog.onCreateDialog, which throws on any
     * other value.
     */
    BUDGET, ACCOUNT, IMAGE
}
