package app.ui.compat;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

import messaging.EncodedEvent;

/** Writes the wrapped event's fields in place, through the served messaging encoder. */
public final class EncodedEventEncoder implements ObjectEncoder<EncodedEvent> {
    public static final EncodedEventEncoder INSTANCE = new EncodedEventEncoder();

    @Override
    public void encode(EncodedEvent event, ObjectEncoderContext context) throws IOException {
        context.inline(event.value);
    }
}
