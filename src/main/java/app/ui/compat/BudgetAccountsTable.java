package app.ui.compat;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

import messaging.EncodedPayload;

/** Writes the wrapped extension's fields in place, through the served messaging encoder. */
public final class BudgetAccountsTable implements ObjectEncoder<EncodedPayload> {
    public static final BudgetAccountsTable INSTANCE = new BudgetAccountsTable();

    @Override
    public void encode(EncodedPayload payload, ObjectEncoderContext context) throws IOException {
        context.inline(payload.value);
    }
}
