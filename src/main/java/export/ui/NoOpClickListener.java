package export.ui;

import android.view.View;

/**
 * Click listener whose onClick does nothing, so clicks on its view have no effect.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
