/*
 * Shared singleton whose settings field gets a new Settings2 at class initialization.
 */
package format;

import app.oblanex.AssetPackStateBase;

import config.Settings2;

public final class Defaults extends AssetPackStateBase {
    public static final Defaults INSTANCE = new Defaults();

    static {
        INSTANCE.settings = new Settings2();
    }
}
