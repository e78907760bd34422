package compat;

import android.view.ContentInfo;

/**
 * Content received by a view, as the platform gives it.
 */
public final class PlatformContent {
    public final ContentInfo content;

    public PlatformContent(ContentInfo content) {
        this.content = content;
    }
}
