/*
 * An enum of three user interface event kinds that carries no data or behavior.
 */
package events;

public enum EventType {
    CLICK,
    SELECTED,
    TEXT_CHANGED;
}
