package rx.notification;

import java.io.Serializable;

/**
 * Serializable wrapper around a subscription. It has no equals override, so instances compare by
 * identity.
 */
public final class SubscriptionNotification implements Serializable {
    private static final long serialVersionUID = -1322257508628817540L;

    public final ap.c_2 subscription;

    public SubscriptionNotification(ap.c_2 subscription) {
        this.subscription = subscription;
    }

    @Override
    public final String toString() {
        return "NotificationLite.Subscription[" + this.subscription + "]";
    }
}
