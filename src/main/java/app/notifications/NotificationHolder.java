/*
 * Pairs the adapter with one notification; onBindViewHolder adds one to the row's swipe layout on
 * each bind.
 */
package app.notifications;

import ui.NotificationModel;

public final class NotificationHolder {

    public final NotificationsAdapter adapter;

    public final NotificationModel notification;

    public NotificationHolder(NotificationsAdapter notificationsAdapter, NotificationModel notificationModel) {
        this.adapter = notificationsAdapter;
        this.notification = notificationModel;
    }
}
