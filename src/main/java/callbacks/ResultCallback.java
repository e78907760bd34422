package callbacks;

import android.view.View;

/**
 * Told when a view has been hidden.
 */
public interface ResultCallback {
    void onViewHidden(View view);
}
