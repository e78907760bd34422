package app.items;

import java.math.BigDecimal;

import ui.Amount;

/**
 * An amount typed on the keypad: its currency, the amount, and the amount's details in another
 * currency (null when none).
 */
public class ItemBase extends AbstractModel {
    public Amount currency;
    public BigDecimal amount;
    public Amount details;

    public ItemBase(Amount currency, BigDecimal amount, Amount details) {
        this.currency = currency;
        this.amount = amount;
        this.details = details;
    }

    public ItemBase(ItemBase other) {
        this(other.currency, other.amount, other.details);
    }
}
