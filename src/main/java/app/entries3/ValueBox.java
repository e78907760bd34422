package app.entries3;

import ui.ActivityTargetWrapper;

/** One value handed around by reference; kind 5 starts with a fresh token for a pair of tasks. */
public class ValueBox {
    public final int kind;
    public Object value;

    public ValueBox(int kind) {
        this.kind = kind;
        if (kind == 5) {
            value = new ActivityTargetWrapper();
        }
    }

    public ValueBox(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
