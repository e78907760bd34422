/*
 * Holds a name, a BigDecimal amount, a rate that defaults to ONE, an inverted flag that defaults
 * to false and a manual-rate flag. The constructors chain, each one adding one field to the one
 * before it, and clone builds a copy field by field.
 */
package ui;

import java.io.Serializable;
import java.math.BigDecimal;

public final class Amount implements Cloneable, Serializable {

    public final String name;

    public BigDecimal amount;
    public BigDecimal rate = BigDecimal.ONE;
    public boolean inverted = false;
    /** Set when the rate was typed by hand rather than taken from the account. */
    public boolean manualRate;

    public Amount(String name, BigDecimal amount) {
        this.name = name;
        this.amount = amount;
    }

    public Amount(String name, BigDecimal amount, boolean inverted) {
        this(name, amount);
        this.inverted = inverted;
    }

    public Amount(String name, BigDecimal amount, boolean inverted,
                  BigDecimal rate) {
        this(name, amount, inverted);
        this.rate = rate;
    }

    /**
     * Uses the currency's localId as the name and its rate as the amount, so this Amount's own
     * rate stays ONE and inverted stays false.
     */
    public Amount(CurrencyRecord currency) {
        this(currency.localId, currency.rate);
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Amount clone() {
        Amount a = null;
        try {
            a = (Amount) super.clone();
        } catch (CloneNotSupportedException ignore) {
            throw new RuntimeException("Clone not supported.");
        }
        // The copy is a new Amount built from these fields, sharing the same immutable BigDecimal
        // instances. manualRate is copied afterwards because no constructor takes it.
        a = new Amount(name, amount, inverted, rate);
        a.manualRate = manualRate;
        return a;
    }
}
