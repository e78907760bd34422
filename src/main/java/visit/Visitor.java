package visit;

public interface Visitor {

    /**
     * The only callback; implementations receive the BudgetAccountsTable passed in.
     */
    void accept(BudgetAccountsTable table);
}
