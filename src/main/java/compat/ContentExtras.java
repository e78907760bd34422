package compat;

import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Sets the extras of received content.
 */
public final class ContentExtras {
    private ContentExtras() {
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
