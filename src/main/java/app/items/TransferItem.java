/*
 * Item that adds an account type; the constructor hands its arguments to ItemBase and leaves
 * account null.
 */
package app.items;

import java.math.BigDecimal;

import budget.types.AmountType;
import ui.Amount;

public final class TransferItem extends ItemBase {
    public AmountType account;

    public TransferItem(Amount amount, BigDecimal bigDecimal, Amount amount2) {
        super(amount, bigDecimal, amount2);
    }
}
