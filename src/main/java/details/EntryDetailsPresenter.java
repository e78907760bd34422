package details;

import androidx.core.util.Pools;

/** A thread-safe pool of reusable objects, at most maxPoolSize kept. */
public class EntryDetailsPresenter<T> extends Pools.SynchronizedPool<T> {
    public EntryDetailsPresenter(int maxPoolSize) {
        super(maxPoolSize);
    }
}
