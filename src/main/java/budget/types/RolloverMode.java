/*
 * Enum of rollover modes whose toString yields the stored string; for example, THIS_BUDGET_PERIOD
 * gives "one".
 */
package budget.types;

public enum RolloverMode {
    NONE(""),
    TAIL("tail"),
    ALL("all"),
    THIS_BUDGET_PERIOD("one");

    private String scope;

    RolloverMode(String scope) {
        this.scope = scope;
    }

    @Override
    public final String toString() {
        return this.scope;
    }
}
