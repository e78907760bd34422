/*
 * Chooses a locale implementation from the language code of a Java locale alone, ignoring the
 * country: "sl" gives Sl, "sv" gives Sv and any other language gives Default.
 */
package com.garlalio.android.expensoor.locale.locale;

import java.util.Locale;

public class LocaleFactory {

	public static AbstractLocale createLocale(Locale locale) {
        String language = locale.getLanguage();
        
        AbstractLocale localeToReturn;
        if (language.equals("sl")) {

            localeToReturn = new Sl();
            
        } else if (language.equals("sv")) {
        	
            localeToReturn = new Sv();
            
        } else {
        	
        	localeToReturn = new Default();
        	
        }
        
        return localeToReturn;
    }
}
