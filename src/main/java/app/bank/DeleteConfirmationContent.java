/*
 * Supplies two composable bodies for the delete bank connection screen, chosen by type. Type 0
 * draws an app bar coloured for the current dark mode setting and hands it a nested type 1
 * instance as a composable argument. Type 1 draws a clickable icon whose remembered action
 * finishes the activity. Both branches follow the Compose skip rule and return Unit.
 */
package app.bank;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity;

import material.AppBar;
import material.ClickableIcon;

import colors.RepeatRules;

import display.DarkModeState;

import androidx.compose.runtime.Composer;
import runtime.RememberSentinel;


import composable.SnapshotClock;

import functions.BinaryFunction;
import app.functions.Source;

public final class DeleteConfirmationContent implements BinaryFunction {
    public final DeleteBankConnectionActivity activity;
    public final int type;

    public DeleteConfirmationContent(DeleteBankConnectionActivity deleteBankConnectionActivity, int i) {
        this.type = i;
        this.activity = deleteBankConnectionActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        DeleteBankConnectionActivity deleteBankConnectionActivity = this.activity;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                int i3 = DeleteBankConnectionActivity.STABLE_FLAGS;
                // Renders unless the low two bits of the changed mask equal 2 while the composer
                // is skipping, in which case skipToGroupEnd keeps the last output; for example, a
                // mask of 6 has low bits 2 and may skip, but a mask of 1 always renders.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // The bar colour uses one colour resource in dark mode and another otherwise,
                    // resolved to a packed long colour for the current composer.
                    int i2 = DarkModeState.isEnabled(composer) ? R.color.telbelia_dark_mode_black : R.color.telbelia_dark_black;
                    long color = RepeatRules.resolveColor(i2, composer);
                    // SnapshotClock.create wraps the type 1 instance under a fixed key for this
                    // composer, and the final 390 is the flags value handed to AppBar.render.
                    AppBar.render(null, SnapshotClock.create(705133615, new DeleteConfirmationContent(deleteBankConnectionActivity, 1), composer), null, color, 0L, 0.0f, composer, 390);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                int i4 = DeleteBankConnectionActivity.STABLE_FLAGS;
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    boolean changed = composer2.changedInstance(deleteBankConnectionActivity);
                    Object remembered = composer2.rememberedValue();
                    // Recreate the click action only when the activity changed or nothing is remembered yet
                    if (changed || remembered == RememberSentinel.EMPTY) {
                        // The type 1 FinishActivityAction closes the activity when the icon is
                        // clicked, and remembering it keeps the same action object across
                        // recompositions.
                        remembered = new FinishActivityAction(deleteBankConnectionActivity, 1);
                        composer2.updateRememberedValue(remembered);
                    }
                    // The remembered value is cast to Source, so only a Source may be stored in
                    // this slot; the icon's content is the shared bodyComposable.
                    ClickableIcon.render((Source) remembered, null, false, ComposableLambdas.bodyComposable, composer2, 24576);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
