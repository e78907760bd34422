package n0;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Helpers under their machine name: q joins three parts, x sets a node's key hash. */
public final class l_2 {
    private l_2() {
    }

    public static String q(String first, String second, String third) {
        return first + second + third;
    }

    public static void x(int value, Composer composer, int key, Function2 setter) {
        composer.updateRememberedValue(value);
        composer.apply(key, setter);
    }
}
