package app.dragsort;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose rows can be reordered by dragging; the drag-and-drop manager calls it through DraggableItemAdapter. */
public interface DraggableAdapter extends DraggableItemAdapter<RecyclerView.ViewHolder> {
    /** Whether a drag may start on the holder's row at the touch point (x, y). */
    boolean canStartDrag(RecyclerView.ViewHolder holder, int x, int y);

    /** Moves the row at from to to. */
    void onItemMoved(int from, int to);

    /** The dragged row was let go. */
    void onItemDropped(RecyclerView.ViewHolder holder);

    @Override
    default boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        return canStartDrag(holder, x, y);
    }

    @Override
    default ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return null;
    }

    @Override
    default void onMoveItem(int from, int to) {
        onItemMoved(from, to);
    }

    @Override
    default boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    default void onItemDragStarted(int position) {
    }

    @Override
    default void onItemDragFinished(int from, int to, boolean result) {
    }
}
