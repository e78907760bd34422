package d;

import androidx.activity.OnBackPressedCallback;

/** A back-press callback under its short name: b handles the back press. */
public abstract class w_2 extends OnBackPressedCallback {
    public w_2(boolean enabled) {
        super(enabled);
    }

    public abstract void b();

    @Override
    public final void handleOnBackPressed() {
        b();
    }
}
