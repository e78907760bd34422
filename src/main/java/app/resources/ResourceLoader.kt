package app.resources

/** Turns a stored id list into the id set the models map; null gives an empty set. */
object ResourceLoader {
    @JvmStatic
    fun asList(ids: List<*>?): HashSet<String> = ids?.mapTo(HashSet()) { it as String } ?: HashSet()
}
