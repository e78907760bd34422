package app.dragsort;

import l5.z0_2;

/** An adapter whose rows can be reordered by dragging. */
public interface DraggableAdapter {
    /** Whether a drag may start on the holder's row at the touch point (x, y). */
    boolean canStartDrag(z0_2 holder, int x, int y);

    /** Moves the row at from to to. */
    void onItemMoved(int from, int to);

    /** The dragged row was let go. */
    void onItemDropped(z0_2 holder);
}
