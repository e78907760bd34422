package com.garlalio.android.expensoor.model;

import java.io.Serializable;
import java.math.BigDecimal;

import ui.Amount;

/**
 * The currency of an entry, budget or account with the rate it is used at; fixed when the rate was
 * set by hand. Gen-C code holds the same as ui.Amount (name = code, amount = rate, inverted = fixed).
 */
public class EntityCurrency implements Serializable, Cloneable {

    private String code;
    private BigDecimal rate;
    private boolean fixed;
    private BigDecimal mainRate = BigDecimal.ONE;

    public EntityCurrency(String code, BigDecimal rate) {
        this(code, rate, false);
    }

    public EntityCurrency(String code, BigDecimal rate, boolean fixed) {
        this.code = code;
        this.rate = rate;
        this.fixed = fixed;
    }

    public EntityCurrency(CurrencyModel currency) {
        this(currency.getCode(), currency.getRate(), false);
    }

    public EntityCurrency(Amount amount) {
        this(amount.name, amount.amount, amount.inverted);
        this.mainRate = amount.rate;
    }

    public Amount toAmount() {
        return new Amount(code, rate, fixed, mainRate);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    /** The rate of the user's main currency when this one was set. */
    public BigDecimal getMainRate() {
        return mainRate;
    }

    public void setMainRate(BigDecimal mainRate) {
        this.mainRate = mainRate;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    @Override
    public EntityCurrency clone() {
        EntityCurrency copy = new EntityCurrency(code, rate, fixed);
        copy.mainRate = mainRate;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EntityCurrency)) {
            return false;
        }
        EntityCurrency other = (EntityCurrency) o;
        return fixed == other.fixed && java.util.Objects.equals(code, other.code)
                && (rate == null ? other.rate == null : other.rate != null && rate.compareTo(other.rate) == 0);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(code, fixed);
    }
}
