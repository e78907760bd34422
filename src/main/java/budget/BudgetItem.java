/*
 * Common view of budget list rows, exposing the record each one displays.
 */
package budget;

import ui.BudgetRecord;

public interface BudgetItem {
    BudgetRecord getModel();
}
