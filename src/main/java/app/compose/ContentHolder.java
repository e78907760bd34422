/*
 * Its constructor accepts a scroll state and a flag but keeps neither.
 */
package app.compose;

import androidx.compose.foundation.gestures.ScrollableState;

public final class ContentHolder {

    public ContentHolder(ScrollableState config, boolean isPro) {}
}
