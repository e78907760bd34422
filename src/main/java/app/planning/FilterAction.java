/*
 * Ways a filter can apply to one filter type. The ordinals double as tab positions 0 to 2 in the
 * filter screen.
 */
package app.planning;

public enum FilterAction {
  ALL, SELECT, EXCLUDE
}
