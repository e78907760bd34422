package messaging;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

/** A messaging client event extension to encode (wraps Firebase's MessagingClientEventExtension). */
public final class EncodedPayload {
    public final MessagingClientEventExtension value;

    public EncodedPayload(MessagingClientEventExtension value) {
        this.value = value;
    }
}
