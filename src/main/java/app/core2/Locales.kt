package app.core2

import java.util.Locale

/** One locale of the platform's locale list. */
class LocaleEntry(@JvmField val locale: Locale)

/** The platform's locale list, in preference order. */
class Locales(@JvmField val entries: List<LocaleEntry>)

/** Gives the current locales and parses language tags. */
interface LocaleDelegate {
    fun currentLocales(): Locales

    fun parseLanguageTag(languageTag: String): Locale
}
