package app.bank;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Sets a node's key hash: x remembers the value and applies it through the setter. */
public final class KeyHashUpdater {
    private KeyHashUpdater() {
    }

    public static void x(int value, Composer composer, int key, Function2 setter) {
        composer.updateRememberedValue(value);
        composer.apply(key, setter);
    }
}
