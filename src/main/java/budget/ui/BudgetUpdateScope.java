/*
 * Lists the three scopes a budget update can apply to, in dialog order.
 */
package budget.ui;

public enum BudgetUpdateScope {
        TAIL,
        ALL,
        THIS_BUDGET_PERIOD
}
