/*
 * Shows a menu's items in a modal popup list anchored to a view, and registers itself as that
 * menu's presenter so menu changes, submenus and closes reach it. The setters only store anchor,
 * gravity, offsets, icon and title options. c() reads them once, when it builds the window, so
 * they must be set before it runs. A click goes back to the menu through performItemAction.
 * Choosing a submenu dismisses this window and opens the submenu in a MenuPopupHelper that
 * inherits these settings, and closing this menu dismisses the window and tells the callback.
 */
package app.popup;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.MenuPopupWindow;

import com.garlalio.android.expensoor.R;

/** One menu in a list popup; a submenu opens in a popup of its own. */
public class StandardMenuPopup extends MenuPopup implements MenuPresenter {
    public final Context context;
    public final boolean overflowOnly;
    public MenuBuilder menu;
    public View anchor;
    /**
     * Null until c() first runs, as is adapter; b() and updateMenuView check for that.
     */
    public MenuPopupWindow window;
    public MenuAdapter adapter;
    public PopupWindow.OnDismissListener dismissListener;
    public MenuPresenter.Callback callback;
    public boolean forceShowIcon;
    public boolean showTitle;
    public int gravity;
    public int x;
    public int y;

    /**
     * Only a non-null menu gets this popup as a presenter, so the menu can call back into
     * updateMenuView, onSubMenuSelected and onCloseMenu.
     */
    public StandardMenuPopup(int xOffset, int yOffset, Context context, View anchor, MenuBuilder menu, boolean overflowOnly) {
        this.x = xOffset;
        this.y = yOffset;
        this.context = context;
        this.anchor = anchor;
        this.overflowOnly = overflowOnly;
        this.menu = menu;
        if (menu != null) {
            menu.addMenuPresenter(this, context);
        }
    }

    /** The one menu is the constructor's; a second is not taken. */
    @Override
    public void l(MenuBuilder menu) {
    }

    @Override
    public void r(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void n(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void j(MenuPresenter.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void o(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    @Override
    public void p(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public boolean b() {
        // True only while a built window is on screen.
        return window != null && window.isShowing();
    }

    @Override
    public void s(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public void q(int x) {
        this.x = x;
    }

    @Override
    public void t(int y) {
        this.y = y;
    }

    @Override
    public void c() {
        // A popup already showing is left as it is, so settings changed since it opened are not
        // applied.
        if (b()) {
            return;
        }
        if (anchor == null) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
        // Each call that gets past the checks builds a new window and adapter.
        window = new MenuPopupWindow(context, null, R.attr.popupMenuStyle, 0);
        adapter = new MenuAdapter(menu, LayoutInflater.from(context), overflowOnly, R.layout.abc_popup_menu_item_layout);
        adapter.setForceShowIcon(forceShowIcon);
        window.setAdapter(adapter);
        window.setAnchorView(anchor);
        window.setDropDownGravity(gravity);
        window.setHorizontalOffset(x);
        window.setVerticalOffset(y);
        window.setEpicenterBounds(a);
        // contentWidth measures through the adapter, so this must run after the adapter is set.
        window.setContentWidth(contentWidth());
        window.setModal(true);
        // Closing the menu comes before the outside listener, so the menu is already closed when
        // the listener runs.
        window.setOnDismissListener(() -> {
            menu.close();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        window.setOnItemClickListener((parent, view, position, id) -> {
            MenuItemImpl item = (MenuItemImpl) parent.getAdapter().getItem(position);
            // Passing this presenter lets the menu offer a chosen submenu to onSubMenuSelected.
            menu.performItemAction(item, this, 0);
        });
        window.show();
        // The list view exists only after the first show(), so the header is added afterwards and
        // show() runs again to take it in.
        if (showTitle && menu.getHeaderTitle() != null) {
            ViewGroup list = window.getListView();
            View header = LayoutInflater.from(context).inflate(R.layout.abc_popup_menu_header_item_layout, list, false);
            ((TextView) header.findViewById(android.R.id.title)).setText(menu.getHeaderTitle());
            // Together with the false selectable flag below, clicks on the title row do nothing.
            header.setEnabled(false);
            window.getListView().addHeaderView(header, null, false);
            window.show();
        }
    }

    /** The widest item, at most half the screen or the dialog width. */
    public final int contentWidth() {
        // The cap is the larger of half the screen and the dialog width. For example, a 1080 px
        // screen gives 540, unless the dialog dimension is larger.
        int maxAllowed = Math.max(context.getResources().getDisplayMetrics().widthPixels / 2,
                context.getResources().getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        // UNSPECIFIED lets each row report its natural width.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Used only as the parent for inflating rows, so they get layout params.
        FrameLayout parent = new FrameLayout(context);
        int width = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, parent);
            item.measure(spec, spec);
            // Rows of 300 and 700 px with a 540 cap give 540; an empty adapter gives 0.
            width = Math.max(width, Math.min(item.getMeasuredWidth(), maxAllowed));
        }
        return width;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        // No MenuView; the rows come from the adapter instead.
        return null;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCallback(MenuPresenter.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        if (!subMenu.hasVisibleItems()) {
            // Returning false lets the menu offer the submenu elsewhere.
            return false;
        }
        MenuPopupHelper sub = new MenuPopupHelper(x, y, context, anchor, subMenu, overflowOnly);
        sub.callback = callback;
        sub.forceShowIcon = forceShowIcon;
        sub.gravity = gravity;
        // The listener moves to the submenu and is cleared here, so dismissing this window below
        // does not call it.
        sub.dismissListener = dismissListener;
        dismissListener = null;
        // Closes this menu without closing all menus.
        menu.close(false);
        window.dismiss();
        sub.showAt(x, y, true, true);
        if (callback != null) {
            callback.onOpenSubMenu(subMenu);
        }
        return true;
    }

    @Override
    public void onCloseMenu(MenuBuilder closed, boolean allMenusAreClosing) {
        // The presenter can hear about other menus; only the close of its own menu dismisses the
        // window and is forwarded.
        if (closed != menu) {
            return;
        }
        if (window != null) {
            window.dismiss();
        }
        if (callback != null) {
            callback.onCloseMenu(closed, allMenusAreClosing);
        }
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }
}
