package app.export

/** Maps a loaded value to the one the next step needs. */
interface ExportFilter {
    fun apply(it: Any?): Any
}
