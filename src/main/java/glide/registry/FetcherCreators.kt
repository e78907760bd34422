package glide.registry

import android.content.res.AssetManager
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.UriLoader

/** Builds a fetcher for an asset path; usable as Glide's asset fetcher factory. */
interface AssetFetcherCreator : AssetUriLoader.AssetFetcherFactory<Any> {
    fun buildAssetFetcher(assetManager: AssetManager, assetPath: String): DataFetcher<*>

    @Suppress("UNCHECKED_CAST")
    override fun buildFetcher(assetManager: AssetManager, assetPath: String): DataFetcher<Any> =
        buildAssetFetcher(assetManager, assetPath) as DataFetcher<Any>
}

/** Builds a fetcher for a local uri; usable as Glide's local uri fetcher factory. */
interface UriFetcherCreator : UriLoader.LocalUriFetcherFactory<Any> {
    fun buildUriFetcher(uri: Uri): DataFetcher<*>

    @Suppress("UNCHECKED_CAST")
    override fun build(uri: Uri): DataFetcher<Any> = buildUriFetcher(uri) as DataFetcher<Any>
}
