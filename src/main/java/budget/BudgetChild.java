/*
 * Value object for a budget row nested under a parent, holding its own record and the parent's
 * record; it is a BudgetItem and compares by both records.
 */
package budget;

import ui.BudgetRecord;

public final class BudgetChild implements BudgetItem {
    public final BudgetRecord model;
    public final BudgetRecord parentModel;

    public BudgetChild(final BudgetRecord model, final BudgetRecord parentModel) {
        this.model = model;
        this.parentModel = parentModel;
    }

    @Override
    public BudgetRecord getModel() {
        return this.model;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) return true;
        if (obj instanceof BudgetChild) {
            final BudgetChild that = (BudgetChild) obj;
            // model must be non-null because it is dereferenced here and in hashCode; parentModel
            // may be null, and two nulls count as equal.
            if (this.model.equals(that.model)) {
                if (this.parentModel == null) {
                    if (that.parentModel != null) return false;
                } else if (!this.parentModel.equals(that.parentModel)) return false;
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same multiply-xor scheme as the other holders, with a null parent contributing 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.model.hashCode();
        h$ *= 1000003;
        h$ ^= (this.parentModel == null) ? 0 : this.parentModel.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "BudgetCategoryChild{"
                + "model=" + model + ", "
                + "parentModel=" + parentModel
                + "}";
    }
}
