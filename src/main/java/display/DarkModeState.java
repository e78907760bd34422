package display;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composer;

/** Whether the system shows the dark theme, read in a composition. */
public final class DarkModeState {
    private DarkModeState() {
    }

    public static boolean isEnabled(Composer composer) {
        return DarkThemeKt.isSystemInDarkTheme(composer, 0);
    }
}
