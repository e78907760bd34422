/*
 * Callback contract that hands one text result to the listener that registered it.
 */
package callbacks;

public interface OnTextResultListener {
    void onResult(String text);
}
