/*
 * Carries one history column for Columns. The amount, limit and label are fixed at construction,
 * while the current and disabled flags can change afterwards.
 */
package com.garlalio.android.expensoor.widgets.overviewChart;

/** One history column: the amount spent, the period's limit and its axis label. */
public class ColumnsData {
    private final int amount;
    private final int limit;
    private final String label;
    /**
     * Columns draws a disabled column faint even when it is also current, and a limit of 0 or less
     * draws no limit mark.
     */
    private boolean current;
    private boolean disabled;

    public ColumnsData(int amount, int limit, String label) {
        this.amount = amount;
        this.limit = limit;
        this.label = label;
    }

    public int getAmount() {
        return amount;
    }

    public int getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
