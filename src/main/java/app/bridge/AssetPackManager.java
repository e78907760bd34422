package app.bridge;

/**
 * Presenter of the force-delete screen: the screen, and the requests that force-delete one account
 * (singleDeleter) or a whole bank connection (connectionDeleter) once the user proved who they are.
 */
public final class AssetPackManager {
    public final Object activity;
    public final Object singleDeleter;
    public final Object connectionDeleter;

    public AssetPackManager(Object activity, Object singleDeleter, Object connectionDeleter) {
        this.activity = activity;
        this.singleDeleter = singleDeleter;
        this.connectionDeleter = connectionDeleter;
    }
}
