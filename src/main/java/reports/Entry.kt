package reports

/** A saved report, by the key it is stored under. */
class Entry(val key: String)
