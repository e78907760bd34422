/*
 * Immutable pair of a date string and a float value, with a toString that prints both.
 */
package app.chart.data;

public final class ChartItem {
    public final String date;
    public final float value;

    public ChartItem(String date, float value) {
        this.date = date;
        this.value = value;
    }

    @Override
    public final String toString() {
        return "ChartItem{date='" + this.date + "', value=" + this.value + '}';
    }
}
