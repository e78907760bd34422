package app.callback2

/** Shows the fragment's loaded locations once its list is ready. */
class ShowLocationsTask(@JvmField val fragment: LocationsFragment) : Runnable {
    override fun run() {
        val items = LocationsFragment.buildItems(fragment, fragment.locations)
        fragment.locationsView.submit(items)
        LocationsFragment.bindItems(fragment, items, fragment.locationsView)
    }
}
