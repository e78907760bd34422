package threads;

/** A background thread with a fixed name. */
public final class NamedThread extends Thread {
    public NamedThread(Runnable runnable) {
        super(runnable, "AssetPackUpdateExecutor");
    }
}
