/*
 * Builds a table from each java.net.Proxy.Type ordinal to a small case number: DIRECT maps to 1,
 * HTTP to 2, and any other type stays at 0.
 */
package app.net;

import java.net.Proxy;

public abstract class ProxyTypes {
    // Switch indices for proxy types
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        // Sized to every enum value; each store is guarded against NoSuchFieldError, so a runtime
        // that lacks a constant just leaves that slot at 0.
        int[] map = new int[Proxy.Type.values().length];
        try {
            map[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = map;
    }
}
