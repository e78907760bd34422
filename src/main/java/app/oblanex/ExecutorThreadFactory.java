/*
 * Builds threads for executors, with the thread's name and type fixed by the kind passed at
 * construction. Kinds 0 and 1 get plain threads with fixed names, kind 2 gets a NamedThread, and
 * any other kind gets a named thread that runs the task wrapped in a TrackingRunnable.
 */
package app.oblanex;

import app.bridge.TrackingRunnable;
import java.util.concurrent.ThreadFactory;
import threads.NamedThread;

public final class ExecutorThreadFactory implements ThreadFactory {
    // Selects which kind of thread this factory creates
    public final int kind;

    public ExecutorThreadFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new Thread(runnable, "UpdateListenerExecutor");
            case 1:
                return new Thread(runnable, "AssetPackBackgroundExecutor");
            case 2:
                return new NamedThread(runnable);
            // Every kind other than 0, 1 or 2, negatives included, falls through to this branch.
            default:
                return new Thread(new TrackingRunnable(runnable, 3), "glide-active-resources");
        }
    }
}
