/*
 * Chooses the locale helper by language code alone, ignoring country: "sl" and "sv" get their own
 * subclasses and every other language gets the default.
 */
package com.garlalio.android.expensoor.v1.locale.locale;

import java.util.Locale;

public class LocaleFactory {
    public static AbstractLocale createLocale(Locale locale) {
        String language = locale.getLanguage();
        AbstractLocale currentLocale;
        if (language.equals("sl")) {
            currentLocale = new Sl();
        } else if (language.equals("sv")) {
            currentLocale = new Sv();
        } else {
            currentLocale = new Default();
        }

        return currentLocale;
    }
}
