package callbacks;

import app.maps.internal.CoroutineUtils;
import app.signup.AuthResultHandler;
import app.signup.ViewUpdateTask;

/**
 * Runs the last step of a sign-in once the exchange rates have synced. Kind 2: the session is
 * already started and its token stored, so the sign-in succeeds whether or not the rates came.
 */
public final class DeferredAction extends CoroutineUtils {
    public final Object target;
    public final int kind;

    public DeferredAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(boolean success) {
        new ViewUpdateTask(((AuthResultHandler) target).owner, true, 0).run();
    }
}
