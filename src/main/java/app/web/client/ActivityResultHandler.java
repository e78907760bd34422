package app.web.client;

import app.onboarding.GetStartedView;
import app.onboarding2.GetStartedPresenter;
import app.signup.AuthCallback;

/**
 * Outcome of the Apple sign-in started from the onboarding's log-in step (kind 14): reported to
 * the step, if it is still there, as sign-in method 3.
 */
public final class ActivityResultHandler implements AuthCallback {
    public final Object target;
    public final int kind;

    public ActivityResultHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        GetStartedView view = ((GetStartedPresenter) target).view;
        if (view != null) {
            view.onLoggedIn();
        }
    }

    @Override
    public void onError(int error) {
        GetStartedView view = ((GetStartedPresenter) target).view;
        if (view != null) {
            view.showError(error, 3);
        }
    }
}
