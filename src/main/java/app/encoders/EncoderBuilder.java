package app.encoders;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

/** Collects the object encoders of a JSON encoder (hands on to Firebase's JsonDataEncoderBuilder). */
public final class EncoderBuilder {
    public final JsonDataEncoderBuilder builder = new JsonDataEncoderBuilder();

    public EncoderBuilder registerEncoder(Class type, ObjectEncoder encoder) {
        builder.registerEncoder(type, encoder);
        return this;
    }
}
