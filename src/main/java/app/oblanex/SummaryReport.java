package app.oblanex;

import java.math.BigDecimal;

import ui.BudgetRecord;

/**
 * Incomes and expenses of a period (the "Double" sums reach one month further back) with the
 * period's monthly budget, if any, and how the period compares with it.
 */
public final class SummaryReport {
    public final Object from;
    public final Object to;
    public BudgetRecord budget;
    public BigDecimal expenses = BigDecimal.ZERO;
    public BigDecimal expensesDouble;
    public BigDecimal incomes = BigDecimal.ZERO;
    public BigDecimal incomesDouble;
    public BigDecimal budgetComparison;
    public BigDecimal trendComparison;
    /** The period's incomes, what it may spend. */
    public Object total = BigDecimal.ZERO;
    /** Planned amounts within total; left out of it unless planned entries count. */
    public Object excluded = BigDecimal.ZERO;

    public SummaryReport(Object from, Object to) {
        this.from = from;
        this.to = to;
    }

    public BigDecimal getSpent(boolean includePlanned) {
        return expenses;
    }

    /** The incomes; planned ones count unless left out (excluded). */
    public BigDecimal getTotal(boolean includePlanned) {
        return ((BigDecimal) total).subtract(includePlanned ? BigDecimal.ZERO : (BigDecimal) excluded);
    }

    /** Incomes less expenses. */
    public BigDecimal getBalance(boolean includePlanned) {
        return incomes.subtract(getSpent(includePlanned));
    }

    /** What is left to spend in the period; null when there is nothing to compare with. */
    public BigDecimal getAmount(boolean includePlanned) {
        if (budget != null) {
            return budget.getAmountDifference(includePlanned);
        }
        return getBalance(includePlanned);
    }
}
