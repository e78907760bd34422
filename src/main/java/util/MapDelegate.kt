package util

import android.os.IBinder
import binder.BinderProxy

/** The map fragment's delegate in the map service, reached over its binder. */
class MapDelegate(remote: IBinder) : BinderProxy(remote, "com.google.android.gms.maps.internal.IMapFragmentDelegate", 0)
