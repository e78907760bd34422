/*
 * Listener that receives status updates, messages and cancellation from a password login request.
 */
package app.signup;

public interface AuthListener {

    public void onStatus(int kind, String msg, String id);


    public void onMessage(String msg);


    public void onCancel2();
}
