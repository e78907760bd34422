package app.pdf;

import android.view.View;
import android.view.ViewGroup;

/** Enables or disables a view together with every view inside it. */
public final class ViewEnabling {
    private ViewEnabling() {
    }

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
