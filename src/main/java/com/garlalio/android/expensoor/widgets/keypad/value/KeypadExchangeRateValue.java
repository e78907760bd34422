/*
 * Amount value that also carries a source amount and a reference currency for exchange-rate entry,
 * as a plain mutable holder.
 */
package com.garlalio.android.expensoor.widgets.keypad.value;

import com.garlalio.android.expensoor.model.EntityCurrency;

import java.math.BigDecimal;

public class KeypadExchangeRateValue extends KeypadAmountValue {

    private BigDecimal sourceAmount;
    private EntityCurrency referenceCurrency;

    /**
     * Currency and amount go to the superclass. The other two fields are stored as given, without
     * checks, so nulls are accepted.
     */
    public KeypadExchangeRateValue(EntityCurrency currency, BigDecimal amount, BigDecimal sourceAmount, EntityCurrency referenceCurrency) {
        super(currency, amount);

        this.sourceAmount = sourceAmount;
        this.referenceCurrency = referenceCurrency;
    }

    public BigDecimal getSourceAmount() {
        return sourceAmount;
    }

    public void setSourceAmount(BigDecimal sourceAmount) {
        this.sourceAmount = sourceAmount;
    }

    public EntityCurrency getReferenceCurrency() {
        return referenceCurrency;
    }

    public void setReferenceCurrency(EntityCurrency referenceCurrency) {
        this.referenceCurrency = referenceCurrency;
    }

}
