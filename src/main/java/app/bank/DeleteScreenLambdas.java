package app.bank;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.garlalio.android.expensoor.R;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import material.TextContent;

/** Button labels of the disconnect screen, upper-cased: type 0 disconnects, 1 cancels. */
public final class DeleteScreenLambdas implements Function3<Object, Object, Object, Object> {
    public final int type;

    public DeleteScreenLambdas(int type) {
        this.type = type;
    }

    @Override
    public Object invoke(Object rowScope, Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int label = type == 0 ? R.string.bank_connection_disconnect_title : R.string.cancel;
            String text = StringResources_androidKt.stringResource(label, composer, 0).toUpperCase(Locale.ROOT);
            TextContent.render(text, null, ColorResources_androidKt.colorResource(R.color.telbelia_bg_creamy, composer, 0), null, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
