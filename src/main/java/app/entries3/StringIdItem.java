/*
 * A timeline item whose numeric id is parsed from a string supplied by a subclass.
 */
package app.entries3;

import java.util.ArrayList;

public abstract class StringIdItem extends TimelineItem {
    public ArrayList children;
    public abstract String getIdString();
    @Override
    public final long getId() {
        String id = getIdString();
        // A null string maps to -2, and non-numeric text throws NumberFormatException.
        return id == null ? -2 : Long.parseLong(id);
    }
}
