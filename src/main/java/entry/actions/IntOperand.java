/*
 * Integer operand that DeleteAfterDateAction stores as the repeat count.
 */
package entry.actions;

import app.util3.AppUtils;

public final class IntOperand extends AppUtils{
    public final int days;

    public IntOperand(int i) {
        this.days = i;
    }
}
