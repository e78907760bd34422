package app.popup;

import android.content.Context;

/** A menu that performs its items' actions; flag 4 keeps it open while a sub-menu shows. */
public class MenuPresenter extends ActionMenu {
    public MenuPresenter(Context context) {
        super(context);
    }

    public boolean showMenu(ActionViewHolder item, androidx.appcompat.view.menu.MenuPresenter presenter, int flags) {
        return performItemAction(item.item, presenter, flags);
    }
}
