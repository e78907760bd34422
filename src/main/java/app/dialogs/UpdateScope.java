package app.dialogs;

/**
 * Which occurrences of a repeating series an edit applies to. The order matches the current, tail
 * and all labels in UpdateScopeDialogFragment.
 */
public enum UpdateScope {
    CURRENT, // change just current
    TAIL, // change from current till end of series
    ALL // change all (from the beginning)
}
