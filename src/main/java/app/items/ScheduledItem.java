/*
 * Item that adds a rate and a counterpart amount to ItemBase; the constructor leaves both null.
 */
package app.items;

import java.math.BigDecimal;

import ui.Amount;

public final class ScheduledItem extends ItemBase {
    public BigDecimal rate;
    public Amount counterpart;

    public ScheduledItem(Amount amount, BigDecimal bigDecimal, Amount amount2) {
        super(amount, bigDecimal, amount2);
    }
}
