package glide.registry

/** Loads local uris (file, content, android.resource) through fetchers from [factory]. */
class LocalUriLoader(val factory: UriFetcherCreator) : ModelLoader
