/*
 * Holder whose final fields group two money amounts, an exchange rate for each, and a fee. It only
 * stores what the constructor is given and does no checks or arithmetic.
 */
package app.services;

import app.dispatch.ExchangeRate;

import app.recycler.Money;

public final class ServiceBundle {
    public final Money primary;
    public final Money secondary;
    public final ExchangeRate primaryRate;
    public final ExchangeRate secondaryRate;
    public final Money fee;

    public ServiceBundle(Money primary, Money secondary, ExchangeRate primaryRate, ExchangeRate secondaryRate, Money fee) {
        this.primary = primary;
        this.secondary = secondary;
        this.primaryRate = primaryRate;
        this.secondaryRate = secondaryRate;
        this.fee = fee;
    }
}
