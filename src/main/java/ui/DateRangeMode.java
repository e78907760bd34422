/*
 * Three date range modes, each returning its lowercase string from toString.
 */
package ui;

public enum DateRangeMode {
    HISTORICAL("historical"), CUSTOM("custom"), SIGN("sign");

    public final String value;

    @Override
    public final String toString() { return value; }

    DateRangeMode(String s) { value = s; }
}
