package widgets;

import android.content.Context;
import android.widget.ListView;

/** A drop-down list whose selection can be hidden while the user touches it. */
public class SelectionListView extends ListView {
    private boolean listSelectionHidden;

    public SelectionListView(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        listSelectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        return listSelectionHidden || super.isInTouchMode();
    }
}
