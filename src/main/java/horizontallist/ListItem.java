package horizontallist;

import android.widget.TextView;

/** One row of a HorizontalListView: its id, label and view, and whether it is selected. */
public class ListItem {
    public final String id;
    public final String label;
    public TextView textView;
    public boolean selected;
    public boolean selectable = true;

    public ListItem(String id, String label) {
        this.id = id;
        this.label = label;
    }
}
