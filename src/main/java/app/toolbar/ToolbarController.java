package app.toolbar;

import app.ui.widgets.ToolbarListener;

/** A toolbar listener that can be switched on and off. */
public interface ToolbarController extends ToolbarListener {
    void setActive(boolean active);
}
