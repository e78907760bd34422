/*
 * Callback that receives a Bundle through its single method.
 */
package app.callbacks2;

import android.os.Bundle;

public interface BundleCallback {
    void handleBundle(Bundle bundle);
}
