package screens

/** The filter state of a list screen, with its search query. */
class FilterState {
    @JvmField
    var query: String? = null
}

/** Applies a changed filter to a list. */
interface FilterController {
    fun update(state: FilterState)
}

/** A list screen with filters kept by key. */
interface ListScreen {
    val filterKey: String
    val controller: FilterController

    fun stateFor(key: String): FilterState
}
