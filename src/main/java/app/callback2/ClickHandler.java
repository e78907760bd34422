/*
 * Click listener shared by two lists. Kind 0 sends its position to the locations fragment's
 * selectItem through the timeline adapter's click host. Any other kind sends it to the widget
 * dialog's listener through the pager adapter, with no dialog argument.
 */
package app.callback2;

import android.view.View;

import app.ui.widget.ConfigureWidgetDialog;
import app.ui.widget.WidgetPagerAdapter;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    public ClickHandler(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((LocationsFragment) ((TimelineAdapter) target).clickHost.target).selectItem(this.position);
                break;
            default:
                ((ConfigureWidgetDialog) ((WidgetPagerAdapter) target).listener.target).listener.onClick(null, this.position);
                break;
        }
    }
}
