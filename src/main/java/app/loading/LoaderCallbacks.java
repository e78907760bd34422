package app.loading;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Callbacks of one screen loader: the loader to start and what to do with its data. They plug
 * into the screen's LoaderManager as they are.
 */
public interface LoaderCallbacks extends LoaderManager.LoaderCallbacks {
    Loader createLoader();

    void onLoadFinished(Object data);

    @Override
    default Loader onCreateLoader(int id, Bundle args) {
        return createLoader();
    }

    @Override
    default void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(data);
    }

    @Override
    default void onLoaderReset(Loader loader) {
    }
}
