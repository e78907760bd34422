package compat;

/**
 * Content received by a view, wrapped for the app's handlers.
 */
public final class ContentInfoPayload {
    public final PlatformContent content;

    public ContentInfoPayload(PlatformContent content) {
        this.content = content;
    }
}
