package app.dragsort;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder;

/** Marks a row holder that can be dragged to reorder its list; it keeps its drag state for the manager. */
public interface DraggableViewHolder extends DraggableItemViewHolder {
}
