/*
 * Wraps one budget record in a value object that equals another only when their records are equal;
 * unlike the parent and child rows it does not implement BudgetItem.
 */
package budget;

import ui.BudgetRecord;

public final class BudgetOther {
    public final BudgetRecord model;

    public BudgetOther(final BudgetRecord model) {
        this.model = model;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) return true;
        if (obj instanceof BudgetOther) {
            final BudgetOther that = (BudgetOther) obj;
            // model must be non-null, since both this line and hashCode dereference it.
            if (this.model.equals(that.model)) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= model.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "BudgetOther{"
                + "model=" + model
                + "}";
    }
}
