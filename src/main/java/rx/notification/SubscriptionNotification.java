/*
 * Serializable wrapper around a Reactive Streams Subscription, printed as
 * NotificationLite.Subscription with the subscription inside.
 */
package rx.notification;

import java.io.Serializable;

import org.reactivestreams.Subscription;

public final class SubscriptionNotification implements Serializable {
    private static final long serialVersionUID = -1322257508628817540L;

    public final Subscription subscription;

    public SubscriptionNotification(Subscription subscription) {
        // Stored by reference; equals and hashCode are inherited, so wrappers match only when they
        // are the same object.
        this.subscription = subscription;
    }

    @Override
    public final String toString() {
        return "NotificationLite.Subscription[" + this.subscription + "]";
    }
}
