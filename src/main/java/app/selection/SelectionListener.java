package app.selection;

import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

/** Told when the selection of a horizontal list changes. */
public interface SelectionListener extends HorizontalListView.Listener {
}
