package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** The data binding utility under its machine-made name: b inflates a layout and binds it. */
public final class e_2 {
    private e_2() {
    }

    public static <T extends ViewDataBinding> T b(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
