package g2;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/** The composition local of the Android context. */
public final class o0_2 {
    private o0_2() {
    }

    public static final ProvidableCompositionLocal b = AndroidCompositionLocals_androidKt.getLocalContext();
}
