package loading

import loaders.DataLoader

/** Makes the loader of a list. */
interface LoaderProvider {
    fun createLoader(): DataLoader
}
