package views

/** A list screen that can be emptied and shows when it is refreshing. */
interface ListController {
    fun clear()
    fun setRefreshing(refreshing: Boolean)
}
