package app.ui.compat

import ui.Venue

/** Told of the places a location search found. */
interface SearchCallback {
    fun onResult(venues: List<Venue>)
}
