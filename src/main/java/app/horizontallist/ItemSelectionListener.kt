package app.horizontallist

import horizontallist.ListItem

/** Told when an item of a horizontal list is tapped. */
interface ItemSelectionListener {
    fun onItemSelected(item: ListItem)
}
