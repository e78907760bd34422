package app.chart;

/**
 * One column's details for the chart cursor: its key (day or time), amount, date text, and the
 * average caption with its amount.
 */
public class ChartEntry {
    public final String key;
    public final String amount;
    public final String date;
    public final String caption;
    public final String captionAmount;

    public ChartEntry(String key, String amount, String date, String caption, String captionAmount) {
        this.key = key;
        this.amount = amount;
        this.date = date;
        this.caption = caption;
        this.captionAmount = captionAmount;
    }
}
