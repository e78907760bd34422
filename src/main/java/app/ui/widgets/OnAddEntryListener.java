/*
 * Callback receiving the SwipeAction chosen on the action wheel.
 */
package app.ui.widgets;

public interface OnAddEntryListener {
    public void onEntryAdded(SwipeAction action);
}
