package search

/** Follows the text typed into a search field. */
interface QueryTextListener {
    fun onQueryTextChange(query: String): Boolean
    fun onQueryTextSubmit(query: String)
}
