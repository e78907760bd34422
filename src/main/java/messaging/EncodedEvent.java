package messaging;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

/** A messaging client event to encode (wraps Firebase's MessagingClientEvent). */
public final class EncodedEvent {
    public final MessagingClientEvent value;

    public EncodedEvent(MessagingClientEvent value) {
        this.value = value;
    }
}
