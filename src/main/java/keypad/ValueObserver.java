package keypad;

/** Kind 0 shows the display's sign, kind 1 refits its amount after a change. */
public final class ValueObserver {
    public final SignedAmountDisplay display;
    public final int kind;

    public ValueObserver(SignedAmountDisplay display, int kind) {
        this.display = display;
        this.kind = kind;
    }

    public void onValue(Object value) {
        if (kind == 0) {
            display.tvSign.setText(value == null ? "" : value.toString());
        } else {
            display.textSizer.fit();
        }
    }
}
