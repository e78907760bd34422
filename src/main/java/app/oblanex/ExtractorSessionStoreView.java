package app.oblanex;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import common.Logger;

/** The asset pack session store: sessions by id, read and changed only under its lock. */
public class ExtractorSessionStoreView {
    public static final Logger f = new Logger("ExtractorSessionStoreView");
    public final PackStorage a;
    public final Map c = new HashMap();
    public final ReentrantLock lock = new ReentrantLock();

    public ExtractorSessionStoreView(PackStorage storage) {
        this.a = storage;
    }

    public final Object b(SessionStep step) {
        lock.lock();
        try {
            return step.a();
        } finally {
            lock.unlock();
        }
    }
}
