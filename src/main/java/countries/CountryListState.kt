package countries

/** The bank countries, the selected country code and whether the list holds it. */
class CountryListState(@JvmField val countries: List<*>?, @JvmField val selectedCode: String?, @JvmField val found: Boolean)
