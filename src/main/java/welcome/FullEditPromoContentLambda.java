/*
 * Supplies the two nested composable bodies of the full edit promo screen, chosen by type. Type 0
 * wraps the content in TelbeliaTheme and passes in a remembered instance of this class with type
 * 1. Any other type renders FullEditPromoScreen.screen with two actions bound to the activity.
 * Both bodies skip their work and jump to the group end when the composer is skipping and the low
 * two bits of the flags equal 2.
 */
package welcome;

import com.garlalio.android.expensoor.activities.welcome.FullEditPromoActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import com.garlalio.android.expensoor.bank.mvp.connection.edit.ui.theme.ThemeKt;

public final class FullEditPromoContentLambda implements Function2 {
    public final FullEditPromoActivity activity;
    public final int type;

    public FullEditPromoContentLambda(FullEditPromoActivity fullEditPromoActivity, int type) {
        this.type = type;
        this.activity = fullEditPromoActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        FullEditPromoActivity fullEditPromoActivity = this.activity;
        Composer composer = (Composer) obj;
        // The second argument carries the change flags as a boxed Integer.
        int intValue = (Integer) obj2;
        switch (type) {
            case 0:
                // The host may skip this body only when the low two bits of the flags equal 2.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // The themed content is this same class with type 1, so the default branch
                    // below is what is drawn inside the theme.
                    ThemeKt.TelbeliaTheme(false,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(-279904316, true, new FullEditPromoContentLambda(fullEditPromoActivity, 1), composer, 54),
                            composer, 48, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // The action is rebuilt only when the activity instance changed or nothing was
                    // remembered yet. Otherwise the stored one is reused across recompositions.
                    boolean changed = composer.changedInstance(fullEditPromoActivity);
                    Object remembered = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (changed || remembered == empty) {
                        // The action built with 0 becomes the first argument of screen, the close
                        // action.
                        remembered = new FinishActivityAction(fullEditPromoActivity, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 closeAction = (Function0) remembered;
                    // This is the second remembered slot, read after the first one. Keeping this
                    // order means each read gets the same slot on every pass, and this slot holds
                    // the action built with 1.
                    boolean changed2 = composer.changedInstance(fullEditPromoActivity);
                    Object remembered2 = composer.rememberedValue();
                    if (changed2 || remembered2 == empty) {
                        remembered2 = new FinishActivityAction(fullEditPromoActivity, 1);
                        composer.updateRememberedValue(remembered2);
                    }
                    FullEditPromoScreen.screen(closeAction, (Function0) remembered2, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
