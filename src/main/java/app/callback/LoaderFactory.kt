package app.callback

import app.loader.ResultLoader

/** Builds a screen's loader and is told its result. */
interface LoaderFactory {
    fun createLoader(): ResultLoader

    fun onSuccess(result: Any?)
}
