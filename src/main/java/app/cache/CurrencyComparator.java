package app.cache;

import java.util.Comparator;

import ui.Currency2;

/** Kind 21: orders currencies by their code (the entity id). */
public final class CurrencyComparator implements Comparator {
    public final int kind;

    public CurrencyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        String first = ((Currency2) a).entityId;
        String second = ((Currency2) b).entityId;
        if (first == null) {
            return second == null ? 0 : -1;
        }
        return second == null ? 1 : first.compareTo(second);
    }
}
