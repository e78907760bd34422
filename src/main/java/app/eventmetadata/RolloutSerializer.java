/*
 * Encodes any Crashlytics rollout assignment, this package's subclass included, as five named
 * fields read through the base type's getters. The shared instance can serve every call, since the
 * encoder keeps no state of its own.
 */
package app.eventmetadata;

import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Writes a rollout assignment's five fields. */
public final class RolloutSerializer implements ObjectEncoder<RolloutAssignment> {
    public static final RolloutSerializer instance = new RolloutSerializer();

    @Override
    public void encode(RolloutAssignment assignment, ObjectEncoderContext context) throws IOException {
        // The string given to each FieldDescriptor becomes that field's key in the encoded output,
        // so renaming one changes what readers of the report see.
        context.add(FieldDescriptor.of("rolloutId"), assignment.getRolloutId());
        context.add(FieldDescriptor.of("parameterKey"), assignment.getParameterKey());
        context.add(FieldDescriptor.of("parameterValue"), assignment.getParameterValue());
        context.add(FieldDescriptor.of("variantId"), assignment.getVariantId());
        // templateVersion goes to the long overload of add, unlike the four string fields.
        context.add(FieldDescriptor.of("templateVersion"), assignment.getTemplateVersion());
    }
}
