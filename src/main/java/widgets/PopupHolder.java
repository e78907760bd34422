/*
 * Creates a SelectionListView with the window's context and installs it as the content, exposing
 * it through popup.
 */
package widgets;

import android.content.Context;
import android.widget.PopupWindow;

/** A drop-down popup window showing a SelectionListView. */
public class PopupHolder extends PopupWindow {
    public final SelectionListView popup;

    public PopupHolder(Context context) {
        super(context);
        popup = new SelectionListView(context);
        setContentView(popup);
    }
}
