/*
 * Immutable chart text: title, subtitle, unit and footer, all fixed at construction.
 */
package app.planning.chart;

public final class ChartLabels {

    public final String footer;
    public final String subtitle;
    public final String title;

    public final String unit;

    public ChartLabels(String title, String subtitle, String unit, String footer) {
        this.title = title;
        this.subtitle = subtitle;
        this.unit = unit;
        this.footer = footer;
    }
}
