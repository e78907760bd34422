/*
 * Plain holder for a filter's label, date bounds and amount, with no behavior.
 */
package app.entries2;

import java.math.BigDecimal;

public final class FilterValues {
    public String label;
    public String dateFrom;
    public String dateTo;
    public BigDecimal amount;
}
