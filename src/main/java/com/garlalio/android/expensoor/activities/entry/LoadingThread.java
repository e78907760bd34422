package com.garlalio.android.expensoor.activities.entry;

/** A list-loading thread; the work it runs checks isCanceled and stops when the list is replaced. */
public class LoadingThread extends Thread {
    private volatile boolean canceled;

    public LoadingThread(Runnable runnable) {
        super(runnable);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
