package results;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** A Play services task as the merged callbacks read it: exception(), canceled, result() and addListener. */
public final class RequestResult {
    public final Task<Object> task;

    public RequestResult(Task<Object> task) {
        this.task = task;
    }

    public Exception exception() {
        return task.getException();
    }

    public boolean getCanceled() {
        return task.isCanceled();
    }

    public Object result() {
        return task.getResult();
    }

    public RequestResult addListener(Executor executor, OnCompleteListener<Object> listener) {
        task.addOnCompleteListener(executor, listener);
        return this;
    }
}
