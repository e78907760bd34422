/*
 * Picks number and date formatting rules. SI or SV is used only when the default country is one of
 * those two codes and no locale Java reports as available has that country; otherwise Default is
 * used. Each result is initialized with the context before it is returned.
 */
package com.garlalio.android.expensoor.locale;

import android.content.Context;

import com.garlalio.android.expensoor.locale.locale.Default;
import com.garlalio.android.expensoor.locale.locale.SI;
import com.garlalio.android.expensoor.locale.locale.SV;

import java.util.Locale;

public class CustomLocale {

	private static String LOCALE_SI = "SI";
	private static String LOCALE_SV = "SV";
	private static String[] LOCALE_LIST = { LOCALE_SI, LOCALE_SV };

	private static final boolean shouldUseCustom(final Context context) {
		final String currentLocale = java.util.Locale.getDefault().getCountry();
		final java.util.Locale[] locale = java.util.Locale
				.getAvailableLocales();
		// A match here returns false before the custom list is checked, so SI or SV is never
		// chosen for a country the JVM lists.
		for (java.util.Locale l : locale) {
			if (l.getCountry().equals(currentLocale))
				return false;
		}
		for (String l : CustomLocale.LOCALE_LIST) {
			if (l.equals(currentLocale))
				return true;
		}
		return false;
	}

	public static CustomLocaleInterface getCustomLocale(final Locale locale,
			final Context context) {
		// The gate tests the default locale, but the class chosen depends on this argument's
		// country, so a gated call with another country still yields Default.
		final String loc = locale.getCountry();

		final CustomLocaleInterface customLocale;
		if (shouldUseCustom(context)) {
			if (loc.equals(LOCALE_SI)) {
				customLocale = new SI();
			} else if (loc.equals(LOCALE_SV)) {
				customLocale = new SV();
			} else {
				customLocale = new Default();
			}

			customLocale.init(context);
		} else {
			customLocale = new Default();
			customLocale.init(context);
		}

		return customLocale;
	}
}
