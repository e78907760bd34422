package resource;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.Resource;

/** Takes back resources evicted from the memory cache and recycles them. */
public final class ResourceManager {
    public final Recycler memoryCache = new Recycler();

    /** Recycles on the main thread; a nested or forced recycle waits for the next message. */
    public static final class Recycler {
        private final Handler handler = new Handler(Looper.getMainLooper(), message -> {
            ((Resource) message.obj).recycle();
            return true;
        });
        private boolean recycling;

        public synchronized void recycle(Resource resource, boolean forceNextFrame) {
            if (recycling || forceNextFrame) {
                handler.obtainMessage(1, resource).sendToTarget();
            } else {
                recycling = true;
                resource.recycle();
                recycling = false;
            }
        }
    }
}
