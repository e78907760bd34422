package com.garlalio.android.expensoor.locale;

import android.content.Context;

import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurrencyFormat {

	/**
	 * Records keyed by upper-cased code. Filled once, on the first symbol lookup, and kept until
	 * resetCurrencyCache is called.
	 */
	private static Map<String, Currency> currencyCache = new HashMap<String, Currency>();
	
	/**
	 * Returns a formatted string with the specified currency code and decimal
	 * precision.
	 * 
	 * @return String
	 */
	public static String format(BigDecimal number, Currency currency) {
		return format(number, currency, false, null);
	}

	public static String format(BigDecimal number, Currency currency, boolean noSymbol,
			Integer maximumAmountWidth) {
		
		String currencyCode = currency.code;
		currencyCode = normalizeCurrencyCode(currencyCode);
		
		int precision;
		
		precision = getNumberOfDecimalDigits(currency);
		// Default-locale currency formatter, so grouping, decimal separator and symbol position
		// follow the device locale.
		java.text.NumberFormat formatter = java.text.NumberFormat.getCurrencyInstance();
		formatter.setMinimumFractionDigits(precision);
		formatter.setMaximumFractionDigits(precision);

		String symbol;
		java.util.Currency systemCurrency;
		
		try {
			systemCurrency = java.util.Currency.getInstance(currencyCode);
			symbol = getSymbol(systemCurrency, currency.getContext());
		} catch (Exception e1) {
			/*
			 * The code is not a currency known to the system, so USD is used
			 * for formatting and the symbol is looked up by the code itself.
			 */
			systemCurrency = java.util.Currency.getInstance("USD");
			symbol = getSymbol(currencyCode, currency.getContext());
		}
		
		formatter.setCurrency(systemCurrency);
		String formatedString = formatter.format(number);
		// use regular spaces
		formatedString = formatedString.replace(String.valueOf('\u00A0'), " ");
		
		// The symbol-less result is taken before the symbol is moved, stripping the system symbol
		// wherever the locale placed it.
		String noSymbolString = formatedString.replace(systemCurrency.getSymbol(), "").trim();
		// Collapse spaces around the symbol so the end-of-string check below works. The symbol is
		// quoted on both sides because symbols such as "$" are special in regexes and
		// replacements.
		formatedString = formatedString.replaceFirst(
				"\\s*" + Pattern.quote(systemCurrency.getSymbol()) + "\\s*",
				Matcher.quoteReplacement(systemCurrency.getSymbol()));

		
		// A symbol at the end (e.g. "12,50 €") gets the app symbol after the number; otherwise it
		// goes in front, e.g. "$ 12.50".
		if (formatedString.indexOf(systemCurrency.getSymbol()) + systemCurrency.getSymbol().length() 
				>= formatedString.length()) {
			
			formatedString = formatedString.replace(systemCurrency.getSymbol(), " " + symbol); 
		} else {
			formatedString = formatedString.replace(systemCurrency.getSymbol(), symbol + " ");
		}
		
		formatedString = formatedString.trim();
		
		// use non-breaking spaces
		noSymbolString = noSymbolString.replaceAll(" ", String.valueOf('\u00A0'));
		// Non-breaking spaces keep the amount and symbol on one line.
		formatedString = formatedString.replaceAll(" ", String.valueOf('\u00A0'));
		return noSymbol ? noSymbolString : formatedString;
	}
	

	/**
	 * Returns the number with precision 4 followed by the given currency
	 * code. For example: 1.2312 EUR
	 * 
	 * @return String
	 */
	public static String formatAsExchangeRate(BigDecimal number, String toCurrencyCode) {
		return formatAsExchangeRate(number, 4).concat(" ").concat(toCurrencyCode);
	}

	/**
	 * Returns a formatted string with a desired precision and without currency
	 * sign. For example: 213.4217
	 * 
	 * @return String
	 */
	public static String formatAsExchangeRate(BigDecimal number, int precision) {
		java.text.NumberFormat formatter = java.text.NumberFormat.getNumberInstance();
		formatter.setMinimumFractionDigits(precision);
		formatter.setMaximumFractionDigits(precision);
		return formatter.format(number);
	}

	private static String getSymbol(java.util.Currency c, Context context) {
		String currencyCode = c.getCurrencyCode();
		String symbol = getSymbol(currencyCode, context);
		// Identity check: the lookup returns this same code object when it finds no symbol.
		if (symbol == currencyCode) {
			/*
			 * If we didn't find the symbol in our cache or in our defaults we
			 * return default symbol provided by the system.
			 */
			symbol = c.getSymbol();
		}
		
		return symbol;
	}

	private static String getSymbol(String currencyCode, Context context) {
		// If there are no stored records the cache stays empty and the load is retried on every
		// lookup.
		if (currencyCache.isEmpty()) {
			Currency currency = new Currency(context);
			try {
				for (Model m : currency.findAll()) {
					Currency c = (Currency)m;
					currencyCache.put(normalizeCurrencyCode(c.code), c);
				}
			} catch (NoRecordsFoundException e) {};
		}
		
		Currency currency = currencyCache.get(currencyCode);
		if (currency != null) {
			return currency.symbol;
		} else {
			// Fallback symbols for currencies that are not in the cache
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
			
			// Used only when the code is not among the stored records.
			String rv = currencies.get(currencyCode);
			if (rv != null) {
				return rv;
			}
		}
		
		// Returned as the same object so the caller's identity check can detect the miss.
		return currencyCode;
	}
	
	public static int getNumberOfDecimalDigits(Currency currency) {
		int precision;
		
		// -1 marks an unset precision. The stored record for the code is used instead, or 2 if
		// there is none.
		if (-1 != currency.precision) {
			precision = currency.precision;
		} else {
			//default precision
			precision = 2;
			try {
				precision = currency.findByCode(currency.code).precision;
			} catch (NoRecordsFoundException e) {
			}
		}
		
		return precision;
	}

	/**
	 * The amount for a list row; without the symbol when the full text is longer than maxLength.
	 */
	public static String formatExpendableListValue(BigDecimal number, Currency currency, int maxLength) {
		String formatted = format(number, currency, false, maxLength);
		return formatted.length() <= maxLength ? formatted : format(number, currency, true, maxLength);
	}

	/**
	 * True where the device locale writes this currency's symbol after the amount, as format does.
	 */
	public static boolean isCurrencySymbolOnTheRight(Currency currency) {
		java.util.Currency systemCurrency;
		try {
			systemCurrency = java.util.Currency.getInstance(normalizeCurrencyCode(currency.code));
		} catch (Exception e) {
			systemCurrency = java.util.Currency.getInstance("USD");
		}
		java.text.NumberFormat formatter = java.text.NumberFormat.getCurrencyInstance();
		formatter.setCurrency(systemCurrency);
		String formatted = formatter.format(1).trim();
		return formatted.indexOf(systemCurrency.getSymbol()) + systemCurrency.getSymbol().length()
				>= formatted.length();
	}

	/**
	 *  Clears the cached currency symbols.
	 */
	public static void resetCurrencyCache() {
		currencyCache.clear();
	}

	private static String normalizeCurrencyCode(String currencyCode) {
		return currencyCode.toUpperCase();
	}
	
}
