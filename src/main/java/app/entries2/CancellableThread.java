/*
 * Thread with a volatile running flag visible across threads.
 */
package app.entries2;

public final class CancellableThread extends Thread {
   public volatile boolean running = false;

   public CancellableThread(Runnable runnable) {
      super(runnable);
   }
}
