package app.loader

/** A loader of any result. */
typealias ResultLoader = androidx.loader.content.Loader<Any?>
