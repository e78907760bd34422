package app.chart.donut;

import java.math.BigDecimal;

/** One slice of a donut chart: its labels, amount and id. */
public final class DonutSliceData {
    public final String title;
    public final String subtitle;
    public final BigDecimal amount;
    public final long id;

    public DonutSliceData(String title, String subtitle, BigDecimal amount, long id) {
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
        this.id = id;
    }
}
