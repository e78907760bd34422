/*
 * Event type with no data of its own, extending NetworkUtils.
 */
package ui;

import events.NetworkUtils;

public final class UnchangedEvent extends NetworkUtils {
}
