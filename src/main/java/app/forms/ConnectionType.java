/*
 * Tells whether a delete covers a single connection or multiple ones.
 */
package app.forms;

public enum ConnectionType {
        SINGLE,
        MULTIPLE
    }
