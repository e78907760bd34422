/*
 * Kinds of entry that serve as SwipeAction types and as the keys matched on the action wheel.
 */
package app.ui.widgets;

public enum TransactionKind {
    EXPENSE,
    INCOME,
    TRANSACTION,
    BUDGET
}
