/*
 * A named, labelled group of timeline sub-items whose id is parsed from idText.
 */
package app.entries3;

import java.util.ArrayList;
import java.util.List;

public final class IdGroupItems extends ItemSource {
    public String idText;
    public String name;
    public String label;
    public ArrayList<TimelineItem> subItems;
    @Override
    public final List getItems() {
        return subItems;
    }
    @Override
    public final long getId() {
        // A null idText gives -1, and non-numeric text throws NumberFormatException.
        return idText == null ? -1 : Long.parseLong(idText);
    }
}
