package app.ui.holders;

import ui.ActivityTargetWrapper;

/**
 * Mutable box for one ActivityTargetWrapper; value is null until a caller sets it.
 */
public final class ValueHolder {

    public ActivityTargetWrapper value;
}
