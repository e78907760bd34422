/*
 * Builds one protobuf encoder when constructed and keeps it beside an int kind. The builder starts
 * from the messaging configuration, then registers the object encoders and value encoders from the
 * two maps by class, and last the fallback used for classes that have none.
 */
package app.ui.compat;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.messaging.AutoProtoEncoderDoNotUseEncoder;

import java.util.Map;

/** A protobuf encoder over the given encoders (hands on to Firebase's ProtobufEncoder, with the served messaging encoders). */
public final class EntryDetailsPresenter {
    public final ProtobufEncoder encoder;
    public final int kind;

    public EntryDetailsPresenter(Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder, int kind) {
        ProtobufEncoder.Builder builder = ProtobufEncoder.builder().configureWith(AutoProtoEncoderDoNotUseEncoder.CONFIG);
        // Each key must be a Class and each value an encoder of the loop's kind, or the cast
        // throws.
        for (Object each : objectEncoders.entrySet()) {
            Map.Entry entry = (Map.Entry) each;
            builder.registerEncoder((Class) entry.getKey(), (ObjectEncoder) entry.getValue());
        }
        for (Object each : valueEncoders.entrySet()) {
            Map.Entry entry = (Map.Entry) each;
            builder.registerEncoder((Class) entry.getKey(), (ValueEncoder) entry.getValue());
        }
        this.encoder = builder.registerFallbackEncoder(fallbackEncoder).build();
        this.kind = kind;
    }
}
