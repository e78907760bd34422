package rates;

import com.google.android.gms.internal.play_billing.r1_2;

import java.math.BigDecimal;

import ui.Amount;

/** Exchange rates between the currencies of two amounts, each given as its rate to the main currency. */
public final class ExchangeRates {
    private ExchangeRates() {
    }

    /**
     * How many units of source one unit of target is worth: dividing a source amount by it gives
     * the target amount. Missing rates or the same currency give one.
     */
    public static BigDecimal getRate(Amount target, Amount source) {
        if (target == null || source == null || target.amount == null || source.amount == null
                || source.name != null && source.name.equals(target.name) || target.amount.signum() == 0) {
            return BigDecimal.ONE;
        }
        return r1_2.M(source.amount, target.amount);
    }
}
