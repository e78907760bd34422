/*
 * Holds a mutable amount with its currency, plus a main currency that only a constructor sets and
 * an account currency that only the setter or the copy constructor sets. Either extra currency
 * stays null until it is given. A copy shares the same currency and amount objects as its source.
 */
package com.garlalio.android.expensoor.widgets.keypad.value;

import com.garlalio.android.expensoor.model.EntityCurrency;

import java.math.BigDecimal;

/**
 * An amount in a currency, with the user's main currency and the account's currency for the
 * converted amounts the keypad shows under it.
 */
public class KeypadAmountValue extends KeypadValue {

    private EntityCurrency entityCurrency;
    private BigDecimal amount;
    private EntityCurrency mainCurrency;
    private EntityCurrency accountCurrency;

    public KeypadAmountValue(EntityCurrency entityCurrency, BigDecimal amount) {
        // Without a main currency, getMainCurrency returns null.
        this(entityCurrency, amount, null);
    }

    public KeypadAmountValue(EntityCurrency entityCurrency, BigDecimal amount, EntityCurrency mainCurrency) {
        this.entityCurrency = entityCurrency;
        this.amount = amount;
        this.mainCurrency = mainCurrency;
    }

    public KeypadAmountValue(KeypadAmountValue other) {
        this(other.entityCurrency, other.amount, other.mainCurrency);
        // The delegated constructor has no account-currency parameter, so the account currency is
        // copied here; without this line, copies would have a null account currency.
        this.accountCurrency = other.accountCurrency;
    }

    public EntityCurrency getEntityCurrency() {
        return entityCurrency;
    }


    public void setEntityCurrency(EntityCurrency entityCurrency) {
        this.entityCurrency = entityCurrency;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public EntityCurrency getMainCurrency() {
        return mainCurrency;
    }


    public EntityCurrency getAccountCurrency() {
        return accountCurrency;
    }

    public void setAccountCurrency(EntityCurrency accountCurrency) {
        this.accountCurrency = accountCurrency;
    }
}
