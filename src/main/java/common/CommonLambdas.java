/*
 * Compose content picked by type. It is called with the composer and the change flags, and either
 * skips or renders the title text or the close icon.
 */
package common;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.garlalio.android.expensoor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.IconContent;
import material.TextContent;

/** Shared composable bodies: type 3 is the disconnect screen's title, 4 its close icon. */
public final class CommonLambdas implements Function2<Object, Object, Object> {
    public final int type;

    public CommonLambdas(int type) {
        this.type = type;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Low bits equal to 2 mean no input changed. When the composer can also skip, the earlier
        // output is kept and nothing is drawn again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (type == 3) {
            TextContent.render(StringResources_androidKt.stringResource(R.string.bank_connection_disconnect_title, composer, 0), null, 0L, null, composer, 0);
        } else {
            // Every type other than 3 lands here, not only 4.
            IconContent.render(CloseKt.getClose(Icons.Filled.INSTANCE), composer, 0);
        }
        // Function2 must return a value, so the composable gives Unit.
        return Unit.INSTANCE;
    }
}
