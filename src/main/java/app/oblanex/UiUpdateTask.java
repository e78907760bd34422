package app.oblanex;

import app.entries2.EntriesListFragment2;
import app.entries3.EntriesAdapter;

import java.util.ArrayList;

/**
 * Runs on the UI thread for a list worker, then wakes the worker waiting on this task. Kind 5 puts
 * the sections built so far into an EntriesListFragment2's list; count is the planned entries
 * count of that batch.
 */
public final class UiUpdateTask implements Runnable {
    public final Object target;
    public final int count;
    public final int kind;
    public final Object items;

    public UiUpdateTask(Object target, int count, int kind, Object items) {
        this.target = target;
        this.count = count;
        this.kind = kind;
        this.items = items;
    }

    @Override
    public void run() {
        EntriesListFragment2 fragment = (EntriesListFragment2) target;
        EntriesAdapter adapter = fragment.listAdapter;
        // A copy, so the worker's later sections reach the list only through the next update.
        adapter.items = new ArrayList<>((ArrayList) items);
        adapter.refresh();
        synchronized (this) {
            notify();
        }
    }
}
