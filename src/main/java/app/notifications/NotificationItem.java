/*
 * Wraps one NotificationModel as an element of NotificationsAdapter's items list;
 * SyncedNotification extends it with a loaded record.
 */
package app.notifications;

import ui.NotificationModel;

public class NotificationItem {

    public final NotificationModel notification;

    public NotificationItem(NotificationModel notificationModel) {
        this.notification = notificationModel;
    }
}
