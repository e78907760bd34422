/*
 * Immutable string wrapper compared by its text.
 */
package budget;

public final class BudgetLabel {

    public BudgetLabel(final String label) {
        // Rejecting null here is what lets equals and hashCode dereference label without checks.
        if (label == null) {
            throw new NullPointerException("Null label");
        }
        this.label = label;
    }

    public final String label;

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) return true;
        if (obj instanceof BudgetLabel) {
            final BudgetLabel that = (BudgetLabel) obj;
            if (this.label.equals(that.label)) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For label "a" (hash 97) this gives 1000003 ^ 97 = 999970.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= label.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "BudgetLabel{"
                + "label=" + label
                + "}";
    }
}
