package app.maps.internal;

import app.callbacks.CallbackDispatcher;

public interface MapReadyCallback {
    void onMapReady(CallbackDispatcher callbackDispatcher);
}
