/*
 * Lazily creates one TransportBackend per backend name and caches it. On a miss it asks the
 * MultiActionHandler for a CctBackendFactory. It then builds a CreationContext from the config's
 * context, its two clocks and the name, and stores the backend. getBackend is synchronized, so
 * calls to it run one at a time. A name with no factory returns null and is not cached, so every
 * later request asks the provider again.
 */
package transport;

import app.core.MultiActionHandler;
import app.wrapper.TypedWrapper;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import com.google.android.datatransport.runtime.time.Clock;

import java.util.HashMap;

public final class BackendRegistry {
    public final MultiActionHandler backendProvider;
    /**
     * The config's first value is cast to Context, and its second and third values are cast to
     * Clock in that order.
     */
    public final TypedWrapper config;
    public final HashMap factories;

    public BackendRegistry(Context context, TypedWrapper config) {
        MultiActionHandler backendProvider = new MultiActionHandler(context, 3);
        this.factories = new HashMap();
        this.backendProvider = backendProvider;
        this.config = config;
    }

    public final synchronized TransportBackend getBackend(String backendName) {
        if(this.factories.containsKey(backendName)) {
            return (TransportBackend)this.factories.get(backendName);
        }
        CctBackendFactory backendFactory = this.backendProvider.getBackend(backendName);
        if(backendFactory == null) {
            return null;
        }
        TypedWrapper config = this.config;
        CreationContext creationContext = CreationContext.create(((Context)config.first), ((Clock)config.second), ((Clock)config.third), backendName);
        TransportBackend backend = backendFactory.create(creationContext);
        this.factories.put(backendName, backend);
        return backend;
    }
}
