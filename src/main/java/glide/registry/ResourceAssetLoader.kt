package glide.registry

import android.content.res.AssetManager
import android.content.res.Resources

/**
 * Loads assets: the asset form reads asset paths from [assetManager] with [factory]; the
 * resources form loads resource ids as uris with [uriLoader].
 */
class ResourceAssetLoader private constructor(
    val kind: Int,
    val assetManager: AssetManager?,
    val factory: AssetFetcherCreator?,
    val resources: Resources?,
    val uriLoader: ModelLoader?
) : ModelLoader {
    constructor(kind: Int, assetManager: AssetManager, factory: AssetFetcherCreator) :
        this(kind, assetManager, factory, null, null)

    constructor(resources: Resources, uriLoader: ModelLoader) : this(1, null, null, resources, uriLoader)
}
