/*
 * Builds a lookup table that turns AuthMode ordinals into switch labels: ordinal 0 gets label 1
 * and ordinal 1 gets label 2.
 */
package welcome;

import app.signup.AuthMode;

public abstract class AuthTypeSwitchMap {
    // Maps AuthMode ordinals to switch case labels.
    public static final int[] $SwitchMap$signup$AuthMode;

    static {
        // The table is sized by the enum's value count, and any slot past index 1 stays 0.
        int[] ordinals = new int[AuthMode.values().length];
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$signup$AuthMode = ordinals;
    }
}
