package app.popup;

import android.content.Context;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

/** A drop-down list popup that keeps its window and, once shown, its list view in fields. */
public class PopupHolder extends ListPopupWindow {
    public final ListPopupWindow window = this;
    public ListView listView;

    public PopupHolder(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        listView = getListView();
    }
}
