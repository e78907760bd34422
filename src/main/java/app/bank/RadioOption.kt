package app.bank

/**
 * This class represents an option in a radio button group.
 * Each [RadioOption] consists of a title and a description.
 */
data class RadioOption(@JvmField val title: String, val description: String)
