package app.pdf;

import app.cache.WidgetRegistry;
import ui.Amount;
import ui.CurrencyRecord;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;

/**
 * Money formatter is used to format currency and numbers using provided currency symbol.
 */
public final class MoneyFormatter {
    public WidgetRegistry currencyRepository;
    public NumberFormat currencyFormat;
    public HashMap<String, String> symbolsCache;

    /**
     * Format value with precision adapted to its magnitude.
     *
     * @param numberFormatter Number formatter.
     * @param value           Value to be formatted.
     * @return Formatted value.
     */
    public static String formatWithAdaptivePrecision(DecimalFormatter numberFormatter, BigDecimal value) {
        // Five decimals, plus one for each negative power of ten the int cast yields. 1234 gives
        // log10 3.09, cast to 3, so 5 places; 0.001 gives -3, so 8 places.
        int defaultPlaces = 5;

        // Determine proper number of decimal places.
        int intPlaces = value.signum() == 0 ? 0 : (int) Math.log10(value.abs().doubleValue());
        int fractionPlaces = defaultPlaces;
        if (intPlaces < 0) {
            fractionPlaces += Math.abs((int) Math.floor(intPlaces));
        }

        // Cloned so the shared formatter's digit settings stay unchanged.
        DecimalFormat format = (DecimalFormat) numberFormatter.format.clone();
        format.setMinimumFractionDigits(fractionPlaces);
        format.setMaximumFractionDigits(fractionPlaces);

        return format.format(value);
    }

    /**
     * Format string to currency.
     *
     * @param amount        Value to be formatted.
     * @param currencyCode  Currency code.
     * @param maxFractionDigits Fraction digits, or -1 to use the currency's precision.
     * @return Formatted string.
     */
    public final synchronized String formatCurrency(BigDecimal amount, String currencyCode, int maxFractionDigits) {
        // -1 means: use the widget's precision. A code with no widget gets 2 digits.
        if (maxFractionDigits == -1) {
            // Get currency.
            CurrencyRecord currency2 = currencyRepository.getWidget(currencyCode);

            // Fallback for the case where transaction currency is not widget.
            if (null == currency2) {
                maxFractionDigits = 2;
            } else {
                // Use currency fraction digits as default.
                maxFractionDigits = currency2.precision;
            }
        }

        // Set predefined properties.
        currencyFormat.setMinimumFractionDigits(maxFractionDigits);
        currencyFormat.setMaximumFractionDigits(maxFractionDigits);

        Currency currency;
        String symbol;

        try {
            // Get currency.
            currency = Currency.getInstance(currencyCode);
            String code = currency.getCurrencyCode();

            // Get currency symbol from the widget.
            CurrencyRecord entity = currencyRepository.getWidget(code);
            // The widget symbol is preferred. If there is none, or it equals the bare code, the
            // JDK symbol is used instead.
            symbol = entity != null ? entity.symbol : code;

            // Use Java symbol as default.
            if (symbol.equals(code)) {
                symbol = getCurrencySymbol(currency);
            }
        } catch (Exception e) {
            // Fall back to US dollar when the currency code is unknown.
            currency = Currency.getInstance("USD");

            // Get currency symbol from the repository.
            CurrencyRecord entity = currencyRepository.getWidget(currencyCode);
            symbol = entity != null ? entity.symbol : currencyCode;
        }

        // Format currency.
        if (!currencyFormat.getCurrency().equals(currency)) {
            currencyFormat.setCurrency(currency);
        }

        // Format number.
        String number = currencyFormat.format(amount.abs()).replace(getCurrencySymbol(currency), symbol);
        String prefix = (amount.compareTo(BigDecimal.ZERO) == -1) ? "-" : "";

        return prefix + number;
    }

    public final String formatCurrencyItem(BigDecimal amount, Amount currency) {
        // The Amount's name is used as the currency code.
        return formatCurrency(amount, currency.name, -1);
    }

    /**
     * Get currency symbol.
     *
     * @param currency Currency object.
     * @return Currency symbol.
     */
    public final synchronized String getCurrencySymbol(Currency currency) {
        String currencyCode = currency.getCurrencyCode();
        // Symbols are cached per code. Currency.getSymbol depends on the default locale, so the
        // first lookup's result is kept even if the locale changes later.
        if (!symbolsCache.containsKey(currencyCode)) {
            symbolsCache.put(currencyCode, currency.getSymbol());
        }

        return (String) symbolsCache.get(currencyCode);
    }
}
