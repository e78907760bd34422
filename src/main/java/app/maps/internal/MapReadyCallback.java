package app.maps.internal;

import com.google.android.gms.maps.OnMapReadyCallback;

/** Told once a map can be used. */
public interface MapReadyCallback extends OnMapReadyCallback {
}
