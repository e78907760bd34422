package app.compose;

import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.material.DrawerState;
import androidx.compose.material.DrawerValue;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class ButtonDefaults {
    public static final float Height;
    public static final float Width;
    public static final TweenSpec Spec;

    static {
        Height = 56;
        Width = 400;
        Spec = new TweenSpec(256, 0, EasingKt.getFastOutSlowInEasing());
    }

    /**
     * The valve is kept in the composer slot, and the factory is rebuilt whenever the valve
     * changes.
     */
    public static final DrawerState streamChannel(Composer composer) {
        DrawerValue initialValue = DrawerValue.Closed;

        Object cached = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        // A new valve is created and stored only when the slot is empty; otherwise the
        // earlier valve is reused.
        if (cached == empty) {
            cached = (Function1<DrawerValue, Boolean>) value -> true;
            composer.updateRememberedValue(cached);
        }
        Function1 valve = (Function1) cached;

        Object[] inputs = new Object[0];
        Function2<SaverScope, DrawerState, DrawerValue> saveAction = (scope, state) -> state.getCurrentValue();
        Function1<DrawerValue, DrawerState> restoreAction = value -> new DrawerState(value, (Function1<? super DrawerValue, Boolean>) valve);
        Saver<DrawerState, DrawerValue> saver = SaverKt.Saver(saveAction, restoreAction);
        boolean changed = composer.changed(valve);
        Object cachedFactory = composer.rememberedValue();
        // The factory is created again when changed reports the valve changed or none is cached, so it
        // always wraps the current valve.
        if (changed || cachedFactory == empty) {
            cachedFactory = new androidx.lifecycle.z0_2(valve);
            composer.updateRememberedValue(cachedFactory);
        }

        // Restores the saved value through the saver, or creates it with the factory.
        return RememberSaveableKt.<DrawerState>rememberSaveable(inputs, saver, null, (Function0<DrawerState>) cachedFactory, composer, 0, 4);
    }
}
