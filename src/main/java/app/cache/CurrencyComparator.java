/*
 * Compares two CurrencyRecord objects by entityId in String order, placing a null id before any
 * non-null one.
 */
package app.cache;

import java.util.Comparator;

import ui.CurrencyRecord;

/** Kind 21: orders currencies by their code (the entity id). */
public final class CurrencyComparator implements Comparator {
    public final int kind;

    public CurrencyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        String first = ((CurrencyRecord) a).entityId;
        String second = ((CurrencyRecord) b).entityId;
        // Two null ids compare equal. For example, null against "EUR" gives -1, and "EUR" against
        // null gives 1.
        if (first == null) {
            return second == null ? 0 : -1;
        }
        return second == null ? 1 : first.compareTo(second);
    }
}
