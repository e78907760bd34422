package app.sort;

import java.util.Comparator;

import budget.BudgetItem;

import ui.BudgetRecord;
import ui.TimespanModel;

/**
 * Anchor record's item sorts first, then stored records, then unsaved rows (the remaining amount); the comparison is not
 * symmetric, since either argument being the anchor decides it.
 */
public final class ItemOrder implements Comparator {
    public BudgetRecord anchor;
    public TimespanModel sortKey;

    @Override
    public final int compare(Object o1, Object o2) {
        BudgetItem x = (BudgetItem) o1;
        BudgetItem y = (BudgetItem) o2;
        BudgetRecord anchor = this.anchor;

        if (x.getModel() != anchor) {
            if (y.getModel() == anchor || !x.getModel().loaded) {
                return 1;
            }
            if (y.getModel().loaded) {
                // Both stored: y is compared to x, so the larger total limit sorts first.
                return y.getModel().getTotalLimit(this.sortKey.includePlanned)
                        .compareTo(x.getModel().getTotalLimit(this.sortKey.includePlanned));
            }
        }
        return -1;
    }
}
