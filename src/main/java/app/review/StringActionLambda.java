/*
 * Runs a one-argument callback that applies a fixed text in one of two ways, picked by ordinal.
 * The constructor taking ConfigureWidgetActivity gives ordinal 0, which stores the text in
 * MutablePreferences under TEXT_KEY, passes both to ConfigureWidgetActivity.updateText and returns
 * null. The text-only constructor gives ordinal 1, which sets the text as a semantics content
 * description.
 */
package app.review;

import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class StringActionLambda implements Function1 {
    public final int ordinal;

    public final String text;

    public StringActionLambda(ConfigureWidgetActivity activity, String text) {
        ordinal = 0;
        this.text = text;
    }

    public StringActionLambda(String text) {
        ordinal = 1;
        this.text = text;
    }

    @Override
    public final Object invoke(Object p) {
        int ordinal = this.ordinal;
        String text = this.text;

        switch (ordinal) {
        case 0:
            MutablePreferences preferences = (MutablePreferences) p;
            preferences.set(ConfigureWidgetActivity.TEXT_KEY, text);
            ConfigureWidgetActivity.updateText(preferences, text);
            return null;
        default:
            SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) p;
            // The content description is set as a one-element list holding the text; any ordinal
            // other than 0 reaches this branch and returns Unit.
            receiver.set(SemanticsProperties.INSTANCE.getContentDescription(), CollectionsKt.listOf(text));
            SemanticsRoles.a(receiver, 5);
            Unit unit = Unit.INSTANCE;
            return unit;
        }
    }
}
