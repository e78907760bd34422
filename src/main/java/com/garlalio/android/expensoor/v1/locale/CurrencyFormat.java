/*
 * Formats BigDecimal amounts as money strings in the default locale's currency layout, with a
 * fixed number of decimal digits taken from the Currency model and a displayed symbol that
 * replaces the JDK one. format resolves a JDK currency for the layout, falling back to USD for
 * codes the JDK rejects, then swaps the JDK symbol for the displayed one with a single space
 * toward the number. Displayed symbols come first from a static cache of stored currency records,
 * filled lazily on the first lookup, and then from a built-in table. The exchange-rate helpers use
 * plain number formatting.
 */
package com.garlalio.android.expensoor.v1.locale;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.Currency;
import com.garlalio.android.expensoor.v1.model.Model;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurrencyFormat {

    /**
     * Keyed by upper-cased code and shared by all calls; it is filled only while empty and emptied
     * by resetCurrencyCache.
     */
    private static Map<String, Currency> currencyCache = new HashMap<String, Currency>();

    public static String format(BigDecimal value, Currency currency) {
        return format(value, currency, false, null);
    }

    /**
     * With formatWithoutSymbol set, only the number part is returned, with no symbol and no
     * surrounding spaces.
     */
    public static String format(BigDecimal value, Currency currency, boolean formatWithoutSymbol, Integer maxAmountWidth) {
	    String currencyCode = currency.code;
		String normalizedCurrencyCode = normalizeCurrencyCode(currencyCode);
        int numberOfDecimalDigits = getNumberOfDecimalDigits(currency);

		java.text.NumberFormat currencyFormat = java.text.NumberFormat.getCurrencyInstance();
		// Minimum and maximum are set to the same count so every amount shows exactly that many
		// digits, e.g. 5 with precision 2 gives 5.00 and with precision 0 gives 5.
		currencyFormat.setMinimumFractionDigits(numberOfDecimalDigits);
		currencyFormat.setMaximumFractionDigits(numberOfDecimalDigits);

		java.util.Currency systemCurrency;
		String displayedCurrencySymbol;
		try {
			// getInstance throws for codes the JDK does not know; the catch keeps the USD layout
			// but looks the displayed symbol up by the original code, which comes back unchanged
			// when nothing matches.
			systemCurrency = java.util.Currency.getInstance(normalizedCurrencyCode);
			displayedCurrencySymbol = getSymbol(systemCurrency, currency.getContext());
		} catch (Exception e) {
			systemCurrency = java.util.Currency.getInstance("USD");
			displayedCurrencySymbol = getSymbol(normalizedCurrencyCode, currency.getContext());
		}

		currencyFormat.setCurrency(systemCurrency);

		// Non-breaking spaces become plain spaces so the symbol search, the regex and the trim
		// below see ordinary spaces.
		String amountSymbol = currencyFormat.format(value).replace(String.valueOf((char) 160), " "); // monetary amount
		String systemCurrencySymbol = systemCurrency.getSymbol(); // monetary amount symbol

        // In an en_US default locale, "$1,234.50" becomes "1,234.50".
        String amount = amountSymbol.replace(systemCurrencySymbol, ""); // monetary amount without symbol
	    amount = amount.trim();

		// Replace all spaces between number and currency symbol
		amountSymbol = amountSymbol.replaceFirst("\\s*" + Pattern.quote(systemCurrencySymbol) + "\\s*", Matcher.quoteReplacement(systemCurrencySymbol)); // remove surrounding spaces

		// A symbol ending the string means a suffix layout, so the displayed symbol follows the
		// number after a space; otherwise it leads, e.g. en_US "$12.00" has index 0 + 1 < 6 and
		// becomes "$ 12.00".
		if (amountSymbol.indexOf(systemCurrencySymbol) + systemCurrencySymbol.length() >= amountSymbol.length()) {
			amountSymbol = amountSymbol.replace(systemCurrencySymbol, " " + displayedCurrencySymbol);
		} else {
			amountSymbol = amountSymbol.replace(systemCurrencySymbol, displayedCurrencySymbol + " ");
		}

	    amountSymbol = amountSymbol.trim();

        // Spaces become non-breaking so the number and symbol are not wrapped onto separate lines.
        amount = amount.replaceAll(" ", String.valueOf((char) 160)); // replacing spaces with non-breaking space
	    amountSymbol = amountSymbol.replaceAll(" ", String.valueOf((char) 160));

        return formatWithoutSymbol ? amount : amountSymbol;
    }

    /**
     * Format Amount as Exchange rate.
     * @param value Amount.
     * @param currencyCode Currency code when create formatted result.
     * @return Amount formatted as 1.0000.
     */
    public static String formatAsExchangeRate(BigDecimal value, String currencyCode){
        // For example, 1.5 with "EUR" gives "1.5000 EUR" under an English default locale.
        return formatAsExchangeRate(value, 4).concat(" ").concat(currencyCode);
    }

    /**
     * Format Amount as Exchange rate.
     * @param value Amount.
     * @param numberOfDigista How much we want to have digits after decimal point.
     * @return Formatted exchange rate.
     */
    public static String formatAsExchangeRate(BigDecimal value, int numberOfDigista){
        // Uses the default locale's grouping and decimal separators, with the digit count fixed at
        // both ends.
        java.text.NumberFormat numberFormat = java.text.NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(numberOfDigista);
        numberFormat.setMaximumFractionDigits(numberOfDigista);
        return numberFormat.format(value);
    }

    /**
     * Prefers the app's symbol for the JDK code; when the lookup hands back the very same code
     * string, meaning no match, the JDK symbol is used.
     */
    private static String getSymbol(java.util.Currency currency, Context context) {
	    String currencyCode = currency.getCurrencyCode();
        String returnVal = getSymbol(currencyCode, context);

        // -- when no custom symbol was found, use the system one
        if (returnVal == currencyCode) {
            returnVal = currency.getSymbol();
        }

        return returnVal;
    }

    private static String getSymbol(String currencyCode, Context context) {
        // If no records exist the cache stays empty, so the load is tried again on the next
        // lookup.
        if (currencyCache.isEmpty()) {
	        Currency currencyModel = new Currency(context);
            try {
                for (Model m : currencyModel.findAll()) {
	                Currency c = (Currency)m;
                    currencyCache.put(normalizeCurrencyCode(c.code), c);
                }
            } catch (NoRecordsFoundException e) {

            }
        }

	    // Callers pass upper-case codes, the JDK code or the normalized one, which match the
	    // normalized keys.
	    Currency currencyModel = currencyCache.get(currencyCode);
	    if (currencyModel != null) {
            currencyCode = currencyModel.symbol;
        } else {
            // Fallback for codes without a stored record; an unmatched code is returned as is.
            Map<String, String> currencies = new HashMap<String, String>();
            currencies.put("CZK", "Kč");
            currencies.put("DKK", "Dkr");
            currencies.put("HKD", "HK$");
            currencies.put("HUF", "Ft");
            currencies.put("ILS", "₪");
            currencies.put("HRK", "kn");
            currencies.put("KRW", "₩");
            currencies.put("LTL", "Lt");
            currencies.put("LVL", "Ls");
            currencies.put("MYR", "RM");
            currencies.put("NOK", "Nkr");
            currencies.put("NZD", "NZ$");
            currencies.put("PHP", "₱");
            currencies.put("PLN", "zł");
            currencies.put("RUB", "руб.");
            currencies.put("SEK", "kr");
            currencies.put("SGD", "S$");
            currencies.put("THB", "฿");
            currencies.put("ZAR", "R");

            String rv = currencies.get(currencyCode);
            if (rv != null) {
                currencyCode = rv;
            }
        }

        return currencyCode;
    }

    public static int getNumberOfDecimalDigits(Currency selectedCurrency) {
        int rv;
        // -1 marks an unknown precision; any other value, including 0, is used directly.
        if (-1 != selectedCurrency.precision) {
            rv = selectedCurrency.precision;
        } else {
            // -- precision unknown, look the currency up by code
            rv = 2; // standard default
            try {
                rv = selectedCurrency.findByCode(selectedCurrency.code).precision;
            } catch (NoRecordsFoundException e) {

            }
        }

        return rv;
    }

    /**
     * Call after currency records change so the next symbol lookup reloads them.
     */
    public static void resetCurrencyCache() {
        currencyCache.clear();
    }

	private static String normalizeCurrencyCode(String currencyCode) {
		return currencyCode.toUpperCase();
	}
}
