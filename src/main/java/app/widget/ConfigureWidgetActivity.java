package app.widget;

import android.view.View;

import app.tasks.Task;

/**
 * Refreshes a background view after its list was dragged. While deferred, only the latest scroll
 * deltas are kept.
 */
public class ConfigureWidgetActivity {
    public View backgroundView;
    public Task refreshTask;
    public boolean deferred;
    public int pendingDx;
    public int pendingDy;
    public boolean scrolling;

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /** True once after a drag started; the flag is cleared so one drag posts one refresh. */
    public boolean shouldRefresh() {
        boolean refresh = scrolling;
        scrolling = false;
        return refresh;
    }
}
