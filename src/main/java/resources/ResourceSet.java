/*
 * Bundles the parts the engine's jobs are built from into one holder whose fields are fixed at
 * construction: four DataStore values used as executors, two ResourceManager listeners and the
 * pool.
 */
package resources;

import details.EntryDetailsPresenter;
import storage.DataStore;

/** What the engine's jobs are made with: the four executors, the two listeners and the job pool. */
public final class ResourceSet {
    public final DataStore diskCacheExecutor;
    public final DataStore sourceExecutor;
    public final DataStore sourceUnlimitedExecutor;
    public final DataStore animationExecutor;
    /**
     * Both listeners are ResourceManagers and so ResourceReleaseListeners, which means either one
     * can be told through onReleased when a cached resource is released.
     */
    public final ResourceManager jobListener;
    public final ResourceManager resourceListener;
    public final EntryDetailsPresenter pool;

    /**
     * The four executors share one type, so passing them in another order still compiles but mixes
     * up the executors.
     */
    public ResourceSet(DataStore diskCacheExecutor, DataStore sourceExecutor, DataStore sourceUnlimitedExecutor, DataStore animationExecutor,
                       ResourceManager jobListener, ResourceManager resourceListener, EntryDetailsPresenter pool) {
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.jobListener = jobListener;
        this.resourceListener = resourceListener;
        this.pool = pool;
    }
}
