/*
 * Text operand that DeleteAfterDateAction writes as the repeat end.
 */
package entry.actions;

import app.util3.AppUtils;

public final class StringOperand extends AppUtils{
    public final String text;

    public StringOperand(String str) {
        this.text = str;
    }
}
