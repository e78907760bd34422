/*
 * Creates a group that registers itself in its parent ChartHost's groups list. Construction only
 * succeeds when the supplied items list is empty.
 */
package app.chart;


import java.util.ArrayList;

public final class ChartGroup {

    public int position;
    public final ChartHost parent;
    public final ArrayList entries = new ArrayList();
    public boolean changed;

    /**
     * A non-empty items list throws IndexOutOfBoundsException naming index 0 before anything is
     * registered.
     */
    public ChartGroup(ChartHost parent, ArrayList items) {
        if(items.size() > 0) {
            throw new IndexOutOfBoundsException("Index " + 0 + " out of bounds for length " + (items).size());
        } else {
            if(items.size() > 0) {
                throw new IndexOutOfBoundsException("Index " + 0 + " out of bounds for length " + (items).size());
            } else {
                ArrayList groups = parent.groups;
                // The contains check keeps a host from holding the same group twice. The group is
                // added before parent is assigned, so during construction the host's list holds a
                // group whose parent is not yet set.
                if(!groups.contains(this)) {
                    groups.add(this);
                    int last = this.entries.size() - 1;
                    if(last >= 0) {
                        throw new IndexOutOfBoundsException("Index " + last + " out of bounds for length " + this.entries.size());
                    }

                    last = (this).entries.size() - 1;
                    if(last >= 0) {
                        throw new IndexOutOfBoundsException("Index " + last + " out of bounds for length " + this.entries.size());
                    }
                }

                this.parent = parent;
            }
        }
    }
}
