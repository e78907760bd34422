package app.format;

import com.google.android.gms.internal.play_billing.r1_2;

import java.math.BigDecimal;

import app.pdf.MoneyFormatter;
import ui.Amount;

/**
 * An entry's amount shown in another currency. Each Amount carries its currency's rate in amount,
 * so a value converts by the target's rate over the source's.
 */
public final class AmountFormatter {
    private AmountFormatter() {
    }

    public static BigDecimal convert(BigDecimal amount, Amount from, Amount to) {
        return r1_2.M(amount.multiply(to.amount), from.amount);
    }

    /** The amount in the account's currency. */
    public static String formatInAccountCurrency(BigDecimal amount, Amount currency, Amount accountCurrency, MoneyFormatter formatter) {
        return formatter.formatCurrencyItem(convert(amount, currency, accountCurrency), accountCurrency);
    }

    /** The amount in the main currency; without an entry currency, as the account's. */
    public static String formatInMainCurrency(BigDecimal amount, Amount currency, Amount mainCurrency, Amount accountCurrency, MoneyFormatter formatter) {
        Amount from = currency != null ? currency : accountCurrency;
        return formatter.formatCurrencyItem(convert(amount, from, mainCurrency), mainCurrency);
    }
}
