package app.common

/** Gives the current crash reporting settings. */
interface SettingsProvider {
    /** Whether crashes are collected and sent. */
    fun isCollectionEnabled(): Boolean
}
