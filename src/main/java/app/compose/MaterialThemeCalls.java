package app.compose;

import androidx.compose.material.MaterialThemeKt;
import androidx.compose.material.Shapes;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** The material theme call under the name the theme code gives it. */
public final class MaterialThemeCalls {
    private MaterialThemeCalls() {
    }

    public static void c(MaterialColors colors, MaterialTypography typography, Shapes shapes, Function2 content, Composer composer, int changed) {
        MaterialThemeKt.MaterialTheme(colors.colors, typography.typography, shapes, content, composer, changed, 0);
    }
}
