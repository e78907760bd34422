package app.dragsort;

/** Marks a row holder that can be dragged to reorder its list. */
public interface DraggableViewHolder {
}
