package budget;

/**
 * A list row telling that the shown feature needs an upgraded plan; its button opens the
 * purchase.
 */
public final class BudgetWarningItem {
}
