package storage;

import java.util.concurrent.Executor;

/** An executor that loading work runs on, handing each task to the executor it wraps. */
public final class DataStore implements Executor {
    public final Executor executor;

    public DataStore(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
