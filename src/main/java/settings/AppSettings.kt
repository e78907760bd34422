package settings

/** Settings the app receives from its server for crash reporting. */
class AppSettings(@JvmField val collectReports: Boolean)
