/*
 * Immutable pairing of a transaction kind with the icon, colour and label resource ids that the
 * action wheel draws and reports.
 */
package app.ui.widgets;

public final class SwipeAction {
    public final TransactionKind type;
    public final int iconRes;
    public final int colorRes;
    public final int labelRes;

    public SwipeAction(TransactionKind type, int iconRes, int colorRes, int labelRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.labelRes = labelRes;
    }
}
