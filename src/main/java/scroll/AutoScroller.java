package scroll;

import androidx.recyclerview.widget.RecyclerView;

import app.signup.ViewUpdateTask;

/**
 * Scrolls a list a step every frame while started, e.g. while an item is dragged to its edge;
 * speed is in pixels a frame, negative towards the start.
 */
public final class AutoScroller {
    public final RecyclerView recyclerView;
    public int speed;
    private final ViewUpdateTask task = new ViewUpdateTask(this);

    public AutoScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void start(int speed) {
        this.speed = speed;
        if (!task.enabled) {
            task.enabled = true;
            recyclerView.postOnAnimation(task);
        }
    }

    public void stop() {
        task.enabled = false;
    }

    public void scroll(RecyclerView list, boolean horizontal) {
        if (horizontal) {
            list.scrollBy(speed, 0);
        } else {
            list.scrollBy(0, speed);
        }
    }
}
