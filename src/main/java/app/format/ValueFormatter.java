package app.format;

import app.planning.chart.BarEntry;

/**
 * Formats an entry as text
 *
 */
public interface ValueFormatter {

    /**
     * @param entry The entry to format.
     * @return The formatted text
     */
    String format(BarEntry entry);
}
