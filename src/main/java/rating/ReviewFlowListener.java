/*
 * Reacts to the finished review-info request. On success, the review info goes to the review
 * manager, which shows the flow over the activity. Otherwise the exception is logged and no flow
 * is shown.
 */
package rating;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import logging.AppLog;

/**
 * When the in-app review request completes, starts the review flow over the activity; a failed
 * request is only logged.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final int kind;
    public final Activity activity;
    public final ReviewManager manager;
    public final boolean launched;

    public ReviewFlowListener(int kind, Activity activity, ReviewManager manager, boolean launched) {
        this.kind = kind;
        this.activity = activity;
        this.manager = manager;
        this.launched = launched;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // The result is read only after isSuccessful, since on a failed task getResult throws
            // instead of returning review info. The task that launchReviewFlow returns is not
            // observed.
            manager.launchReviewFlow(activity, task.getResult());
        } else {
            AppLog.logger.error(task.getException(), "In-app review could not be requested.");
        }
    }
}
