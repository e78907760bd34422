/*
 * Adapts a promo activity into a no-argument Kotlin callback that finishes it when invoked and
 * returns Unit, so it can be handed to code expecting a Function0.
 */
package welcome;

import android.app.Activity;

import com.garlalio.android.expensoor.activities.welcome.FullEditPromoActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Finishes the promo activity. Type only tells apart the two remembered instances; both branches
 * call finish().
 */
public final class FinishActivityAction implements Function0 {
    public final int type;
    public final FullEditPromoActivity activity;

    public FinishActivityAction(FullEditPromoActivity fullEditPromoActivity, int type) {
        this.type = type;
        this.activity = fullEditPromoActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Activity activity = this.activity;
        // Any type value ends the activity, not just 0 or 1, since the default branch also calls
        // finish().
        switch (this.type) {
            case 0:
                activity.finish();
                return unit;
            default:
                activity.finish();
                return unit;
        }
    }
}
