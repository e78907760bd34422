package sorting;

import java.util.Comparator;

import budget.BudgetOther;

/**
 * Orders list items; kind 10: budget rows by name, ignoring case.
 */
public final class ItemComparator implements Comparator<Object> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return ((BudgetOther) a).model.name.compareToIgnoreCase(((BudgetOther) b).model.name);
    }
}
