package app.dialogs;

import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

/** A tap on a row the list cannot select: the list's source tells why. */
public final class ElementClickListener implements HorizontalListView.OnItemClickListener {
    public final Fragment fragment;
    public final HorizontalListView list;

    public ElementClickListener(Fragment fragment, HorizontalListView list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemClick() {
        list.getDataAdapter().showLimitNotice();
    }
}
