package b0;

import androidx.compose.material.MutableWindowInsets;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Consumed-insets listener (kind 12): the safe insets become the content insets less those consumed above. */
public final class i0_2 implements Function1 {
    public final int kind;
    public final Object safeInsets;
    public final Object contentInsets;

    public i0_2(int kind, Object safeInsets, Object contentInsets) {
        this.kind = kind;
        this.safeInsets = safeInsets;
        this.contentInsets = contentInsets;
    }

    @Override
    public Object invoke(Object consumed) {
        ((MutableWindowInsets) safeInsets).setInsets(WindowInsetsKt.exclude((WindowInsets) contentInsets, (WindowInsets) consumed));
        return Unit.INSTANCE;
    }
}
