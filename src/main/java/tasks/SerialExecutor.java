/*
 * Runs submitted work in submission order on a delegate executor by chaining each new Task onto
 * the current tail. A lock makes concurrent submitters extend the chain one at a time, and each
 * submit returns the new tail.
 */
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.ui.compat.ExtractionConnection;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Each submitted task is chained after the previously submitted one.
public final class SerialExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService delegate;
    /**
     * The end of the chain. It starts as an already-completed task, so the first submission can
     * run at once.
     */
    public Task tail = Tasks.forResult(null);
    public SerialExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    public final Task submitRunnable(Runnable runnable) {
        synchronized (lock) {
            // continueWith runs once the previous task completes, whether it succeeded or failed,
            // so one failure does not stop later work.
            tail = tail.continueWith(delegate, new ExtractionConnection(runnable, 4));
            return tail;
        }
    }

    public final Task submitCallable(final Callable callable) {
        synchronized (lock) {
            tail = tail.continueWith(delegate, new ExtractionConnection(callable, 3));
            return tail;
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        // Plain execute bypasses the chain and is not ordered with submitted tasks.
        delegate.execute(runnable);
    }
}
