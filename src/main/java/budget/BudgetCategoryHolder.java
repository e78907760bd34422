/*
 * Immutable value holder that pairs a delegate adapter with a category name, a child count and an
 * all-accounts flag, and compares by value. equals and hashCode both cover all four fields with
 * the same null handling, so holders built from equal parts are interchangeable as keys.
 */
package budget;

import adapter.delegates.DelegateAdapter;

public final class BudgetCategoryHolder {
    /**
     * Must be non-null, because equals and hashCode call methods on it without a check.
     */
    public final DelegateAdapter delegateAdapter;
    public final String categoryName;
    public final int childrenCount;
    public final boolean allAccounts;

    public BudgetCategoryHolder(DelegateAdapter delegateAdapter, String categoryName, int childrenCount, boolean allAccounts) {
        this.delegateAdapter = delegateAdapter;
        this.categoryName = categoryName;
        this.childrenCount = childrenCount;
        this.allAccounts = allAccounts;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object obj) {
        BudgetCategoryHolder that;
        if (obj == this) return true;
        if (obj instanceof BudgetCategoryHolder) {
            that = (BudgetCategoryHolder) obj;
            // The adapter is compared first and a mismatch falls straight through to false;
            // categoryName may be null on both sides and still match.
            if (this.delegateAdapter.equals(that.delegateAdapter)) {
                if (this.categoryName == null) {
                    if (that.categoryName != null) return false;
                } else if (!this.categoryName.equals(that.categoryName)) return false;
                if (this.childrenCount != that.childrenCount) return false;
                if (this.allAccounts != that.allAccounts) return false;
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply-then-xor over each field in the same order as equals keeps hashCode consistent
        // with it; the flag contributes 1231 or 1237, the values Boolean.hashCode uses.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.delegateAdapter.hashCode();
        h$ *= 1000003;
        h$ ^= (this.categoryName == null) ? 0 : this.categoryName.hashCode();
        h$ *= 1000003;
        h$ ^= this.childrenCount;
        h$ *= 1000003;
        h$ ^= this.allAccounts ? 1231 : 1237;
        return h$;
    }

    @Override
    public String toString() {
        return "BudgetCategoryAdapterHolder{"
                + "delegateAdapter=" + delegateAdapter + ", "
                + "categoryName=" + categoryName + ", "
                + "childrenCount=" + childrenCount + ", "
                + "isAllAccounts=" + allAccounts
                + "}";
    }
}
