/*
 * Gets null for period 1, or today's formatted date for period 2.
 */
package app.bank.timespan;

public interface TimespanCallback {
    void onTimespanPicked(String serviceString);
}
