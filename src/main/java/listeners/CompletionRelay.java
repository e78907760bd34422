package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import results.ResultSource;

import app.entries3.ValueBox;

/**
 * Shared by several tasks: the first one that succeeds or fails decides the deferred result. When
 * a task was cancelled, the second such call fails the deferred result as cancelled.
 */
public final class CompletionRelay implements OnCompleteListener {
    public final ResultSource deferred;
    public final AtomicBoolean submitted;
    public final ValueBox latch;
    public final int kind;

    public CompletionRelay(ResultSource deferred, AtomicBoolean submitted, ValueBox latch, int kind) {
        this.deferred = deferred;
        this.submitted = submitted;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            deferred.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            deferred.trySetException(task.getException());
        } else if (submitted.getAndSet(true)) {
            deferred.trySetException(new CancellationException("Both tasks were cancelled"));
        }
    }
}
