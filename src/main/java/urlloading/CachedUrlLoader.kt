package urlloading

import glide.registry.ModelLoader

/** Loads urls over http, reusing parsed urls from [modelCache]. */
class CachedUrlLoader(val modelCache: Any?) : ModelLoader
