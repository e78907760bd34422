/*
 * Gathers static one-line wrappers around newer Android platform APIs, namely view translation,
 * display rounded corners, ContentInfo building, scroll capture and expedited jobs. Each passes
 * its arguments straight to the platform call, with the only fixed values being the text key,
 * corner positions and the expedited flag. Callers must reach them only on API levels that have
 * these classes, or class resolution fails at run time.
 */
package app.sheet;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

import android.view.View;

public abstract class ViewBuilderHelper {

    public static void setTextValue(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        // The same "android:text" key is used here and in getTranslatedText, so a response value
        // is looked up under the key its request was stored under.
        builder.setValue("android:text", value);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        // Position 1 is the RoundedCorner top-right constant; the result is null when the display
        // reports no corner there.
        return windowInsets.getRoundedCorner(1);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        // Position 0 is the RoundedCorner top-left constant, and the result is likewise null with
        // no corner reported.
        return windowInsets.getRoundedCorner(0);
    }

    public static ScrollCaptureTarget newScrollCaptureTarget(View view, Rect surfaceBounds, Point positionInWindow,
            ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, surfaceBounds, positionInWindow, callback);
    }

    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder newTranslationRequestBuilder(AutofillId id, long flags) {
        return new ViewTranslationRequest.Builder(id, flags);
    }

    public static void noop() {
    }

    public static void setExpedited(JobInfo.Builder builder) {
        // An expedited job is run as soon as possible by the scheduler, and JobInfo.Builder
        // rejects some constraints when the flag is combined with them.
        builder.setExpedited(true);
    }

    public static void setFlags(ContentInfo.Builder b, int flags) {
        b.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder b, Uri linkUri) {
        b.setLinkUri(linkUri);
    }
}
