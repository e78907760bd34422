package app.ui.compat

/** A table of settings rows that is replaced with the given rows. */
interface SettingsTable {
    fun update(rows: Any?)
}
