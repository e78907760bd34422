package glide.registry

/** Kotlin callers name the registry's types by these shorter names. */
typealias Loader = ModelLoader
typealias LoaderFactory = ModelLoaderFactory
typealias MultiLoaderFactory = ModelLoaderRegistry
