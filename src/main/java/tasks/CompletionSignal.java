package tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A one-shot signal: waiters hold {@link #getTask()}, which completes on the first {@link #complete}.
 */
public final class CompletionSignal {
    private final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

    public boolean complete(Object value) {
        return source.trySetResult(value);
    }

    public Task<Object> getTask() {
        return source.getTask();
    }
}
