/*
 * Top-level budget row: a BudgetItem wrapping one record, equal to another parent exactly when the
 * records are equal.
 */
package budget;

import ui.BudgetRecord;

public final class BudgetParent implements BudgetItem {
    public final BudgetRecord model;

    public BudgetParent(final BudgetRecord model) {
        this.model = model;
    }

    @Override
    public BudgetRecord getModel() {
        return this.model;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) return true;
        if (obj instanceof BudgetParent) {
            final BudgetParent that = (BudgetParent) obj;
            // A child row holding the same record is never equal to a parent, since the instanceof
            // check keeps the two kinds apart.
            if (this.model.equals(that.model)) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // The hash depends only on the record, matching equals; model must be non-null.
        h$ ^= this.model.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "BudgetCategoryParent{"
                + "model=" + model
                + "}";
    }
}
