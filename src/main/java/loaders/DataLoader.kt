package loaders

/** A loader of list data. */
typealias DataLoader = androidx.loader.content.Loader<Any?>
