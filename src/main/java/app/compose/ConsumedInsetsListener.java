/*
 * Works as a callback on newly consumed insets: invoke removes them from the content insets and
 * writes the remainder into safeInsets. Both fields are typed Object and cast on every call, so
 * they must be a MutableWindowInsets and a WindowInsets.
 */
package app.compose;

import androidx.compose.material.MutableWindowInsets;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Consumed-insets listener (kind 12): the safe insets become the content insets less those consumed above. */
public final class ConsumedInsetsListener implements Function1 {
    public final int kind;
    public final Object safeInsets;
    public final Object contentInsets;

    public ConsumedInsetsListener(int kind, Object safeInsets, Object contentInsets) {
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
