package results;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import ui.ActivityTargetWrapper;

/** A task completed by hand; result is that task. token is the cancellation token it was made with. */
public final class ResultSource extends TaskCompletionSource {
    public final ActivityTargetWrapper token;
    public final Task result;

    public ResultSource(ActivityTargetWrapper token) {
        this.token = token;
        this.result = getTask();
    }
}
