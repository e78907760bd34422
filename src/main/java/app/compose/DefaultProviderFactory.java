/*
 * A zero-argument factory whose result depends on the kind fixed at construction: 0 builds a
 * MaterialTypography, 1 returns p2.e0_2.d, 2 and 3 throw, and any other value builds an in.g0_2
 * from vd.w_2.a.
 */
package app.compose;

import androidx.compose.runtime.ComposerKt;

import app.compose.MaterialTypography;

import kotlin.jvm.functions.Function0;

public final class DefaultProviderFactory implements Function0 {
    public final int kind;

    public DefaultProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new MaterialTypography(null, 16383);

            case 1:
                return p2.e0_2.d;

            case 2:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");

            case 3:
                // The explicit throw on the next line ends case 3 even if composeRuntimeError
                // returns.
                ComposerKt.composeRuntimeError("Unexpected call to default provider");
                throw new app.core.UncheckedException();

            default:
                in.b1_2 companion = in.b1_2.a;
                vd.w_2 value = vd.w_2.a;
                return new in.g0_2(value);
        }
    }
}
