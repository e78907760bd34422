/*
 * Reacts to a click by setting the display's sign: kind 0 passes "-" and any other kind passes
 * "+", so kind 2 would also act as plus.
 */
package keypad;

import android.view.View;

/** Kind 0 makes the amount negative, kind 1 positive. */
public final class SignClickListener implements View.OnClickListener {
    public final SignedAmountDisplay display;
    public final int kind;

    public SignClickListener(SignedAmountDisplay display, int kind) {
        this.display = display;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        display.setSign(kind == 0 ? "-" : "+");
    }
}
