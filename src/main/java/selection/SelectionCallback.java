package selection;

import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

/** Hears the selection of a HorizontalListView change. */
public interface SelectionCallback extends HorizontalListView.Listener {
}
