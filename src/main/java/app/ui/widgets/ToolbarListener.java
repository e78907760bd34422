package app.ui.widgets;

/** Listens to a bottom toolbar. */
public interface ToolbarListener {
}
