/*
 * Composable body that calls FullEditPromoScreen.header again with the two stored floats and the
 * click callback, passing on the composer it receives.
 */
package welcome;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ContentLambda implements Function2 {

    public final Function0 onClick;

    public final int changedFlags;

    public final float first;

    public final float second;

    public ContentLambda(float first, float second, Function0 onClick, int changedFlags) {
        this.first = first;
        this.second = second;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is set on the stored flags before updateChangedFlags adjusts them. The second
        // invoke argument is not read.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        FullEditPromoScreen.header(this.first, this.second, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
