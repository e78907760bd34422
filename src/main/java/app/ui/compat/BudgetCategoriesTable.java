package app.ui.compat;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/** Encoder of a ComponentRegistry, which holds no fields of its own: an empty message. */
public final class BudgetCategoriesTable implements ObjectEncoder<ComponentRegistry> {
    public static final BudgetCategoriesTable INSTANCE = new BudgetCategoriesTable();

    @Override
    public void encode(ComponentRegistry registry, ObjectEncoderContext context) {
    }
}
