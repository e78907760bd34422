package app.entries

import app.core.DataLoader
import app.disposable.ResourceObserver
import app.ui.compat.SearchCallback

/**
 * Receives the results of a loader's search. Kind 0: the locations found are turned into places
 * and handed to the loader's search callback.
 */
class ItemsObserver(@JvmField val loader: DataLoader, @JvmField val kind: Int) : ResourceObserver() {
    override fun onNext(value: Any) {
        (loader.handler as SearchCallback).onResult(DataLoader.mapLocations(loader, value as List<*>))
    }

    override fun onError(e: Throwable) {
        logging.AppLog.tree.error(e, "Location search failed")
        (loader.handler as SearchCallback).onResult(emptyList())
    }

    override fun onComplete() {}
}
