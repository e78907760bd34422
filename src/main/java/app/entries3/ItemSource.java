/*
 * An abstract source for a timeline group, supplying a list of items and a numeric id.
 */
package app.entries3;

import java.util.List;

public abstract class ItemSource {
    public abstract List getItems();
    public abstract long getId();
}
