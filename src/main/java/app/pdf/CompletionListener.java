/*
 * Callback with one method, called when an operation completes.
 */
package app.pdf;

public interface CompletionListener {

    void onComplete();
}
