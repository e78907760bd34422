/*
 * Click listener that calls ExchangeRateDisplayView.selectSide with side code 1 for index 0, 2 for
 * index 1, and 3 for any other index.
 */
package app.ui.keypad;

import android.view.View;

public final class DisplayClickListener implements View.OnClickListener {
    /**
     * Chosen when the listener is created, and fixed from then on.
     */
    public final int index;
    public final ExchangeRateDisplayView owner;

    public DisplayClickListener(ExchangeRateDisplayView owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ExchangeRateDisplayView.selectSide(this.owner, 1);
                break;
            case 1:
                ExchangeRateDisplayView.selectSide(this.owner, 2);
                break;
            default:
                ExchangeRateDisplayView.selectSide(this.owner, 3);
        }

    }
}
