/*
 * Creates two static stores at class load, each wrapping its own a1.b_2, built with 22 and 23.
 */
package app.compose;

import r0.e2_2;

public abstract class LocalDefaults {

    public static final e2_2 stateStore;
    public static final r0.w_2 ownerStore;

    static {
        a1.b_2 nStoreConfig = new a1.b_2(22);
        stateStore = new e2_2(nStoreConfig);

        a1.b_2 wStoreConfig = new a1.b_2(23);
        ownerStore = new r0.w_2(wStoreConfig);
    }
}
