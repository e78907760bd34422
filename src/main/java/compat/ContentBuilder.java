package compat;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the content that a view receives (link, flags and extras).
 */
public interface ContentBuilder {
    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);

    ContentInfoPayload build();
}
