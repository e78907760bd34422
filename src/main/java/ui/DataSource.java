/*
 * Enumerates three data origins, OFFLINE, API and LOCAL, with no further state.
 */
package ui;

public enum DataSource {
    OFFLINE,
    API,
    LOCAL
}
